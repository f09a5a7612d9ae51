/*
 * Works out the user's locale, reading the default locale list first and the resources'
 * configuration only as a fallback. The first resolveLocale call stores a copy with just language
 * and country in a static cache, fills the public language field and registers a receiver on the
 * application context. After that, getLocale returns the cache, and the receiver refreshes both
 * the cache and language whenever the system locale changes. isTraditionalChinese works from that
 * cached locale.
 */
package com.velreren.baselib.utils.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.iqiyi.snap.common.Logger;

import java.util.Locale;

public class LocaleUtils {


    private static final String TAG = "LocaleUtils";

    /**
     * Holds only language and country, so any script or variant of the resolved locale is dropped;
     * null until a locale has first been resolved.
     */
    private static Locale cachedLocale;


    /**
     * Mirrors the language of the cache, for example "zh"; stays empty until a locale has been
     * resolved.
     */
    public static String language = "";

    /**
     * Set only after registerReceiver returns without throwing; a failed registration leaves it
     * false.
     */
    private static volatile boolean receiverRegistered;

    /**
     * Reads the locale from the resources' configuration; the locale list is used from API 24 on.
     */
    public static Locale getLocaleFromConfig(Context context) {
        Locale locale = null;

        // context must be non-null because it is dereferenced without a check; null is returned
        // when resources or configuration are missing.
        if(context.getResources() != null && context.getResources().getConfiguration() != null) {
            Configuration config = context.getResources().getConfiguration();
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                LocaleList localeList = config.getLocales();
                if(localeList != null && !localeList.isEmpty()){
                    locale = localeList.get(0);
                    Logger.log(TAG, (Object) "get locale from configuration local list");
                }else{
                    locale = config.locale;
                    Logger.log(TAG, (Object) "get locale from configuration local above N");
                }
            }else{
                locale = config.locale;
                Logger.log(TAG, (Object) "get locale from configuration local below N");
            }

        }

        return locale;
    }

    public static Locale getLocale(Context context){
        return resolveLocale(context);
    }


    public static Locale getDefaultLocale(Context context) {
        Locale locale = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = LocaleList.getDefault();
            if (localeList != null && !localeList.isEmpty()) {
                locale = localeList.get(0);
                Logger.log(TAG, (Object) "get locale from default locale list");
            } else {
                locale = Locale.getDefault();
                Logger.log(TAG, (Object) "get locale from default locale above N");
            }
        } else {
            locale = Locale.getDefault();
            Logger.log(TAG, (Object) "get locale from default locale below N");
        }

        // The configuration is read only when both default sources yield null.
        if (locale == null) {
            locale = getLocaleFromConfig(context);
        }

        return locale;
    }


    /**
     * Returns the cached locale; on first use resolves it, caches it and listens for locale changes.
     */
    public static Locale resolveLocale(Context context) {
        // Once the cache is filled this returns without touching context, so later calls never
        // attempt registration again.
        if (cachedLocale != null) {
            return cachedLocale;
        }
        Locale locale = getDefaultLocale(context);
        if (locale != null) {
            LocaleUtils.language = locale.getLanguage();
            // The first call returns the full resolved locale, and later calls return this trimmed
            // copy; for zh-Hant-TW the cache holds zh_TW.
            cachedLocale = new Locale(locale.getLanguage(), locale.getCountry());
        }
        // If this registration throws, it is retried only on later calls where no locale could be
        // cached.
        registerLocaleReceiver(context);
        return locale;
    }

    /**
     * 判断当前的语言是否是繁体语言
     */
    public static boolean isTraditionalChinese(Context context) {
        // The result is true only when the language is zh and the country is TW, HK or MO, both
        // compared ignoring case: zh_TW gives true, while zh_CN and en_HK give false. A null
        // locale or an empty field counts as not matching.
        boolean isTraditionalChineseLanguage;
        boolean isSupportTwHkMc;


        Locale locale = LocaleUtils.getLocale(context);

        if(locale != null){
            String language = locale.getLanguage();

            if (!TextUtils.isEmpty(language)) {
                isTraditionalChineseLanguage = ("zh").equalsIgnoreCase(language);

                Logger.d(TAG, "isTraditional language:", language);
            } else {
                isTraditionalChineseLanguage = false;
            }

            String country = locale.getCountry();


            if (!TextUtils.isEmpty(country)) {
                boolean isTW = "TW".equalsIgnoreCase(country);
                boolean isHK = "HK".equalsIgnoreCase(country);
                boolean isMO = "MO".equalsIgnoreCase(country);

                Logger.d(TAG, "isTW:", isTW);
                Logger.d(TAG, "isHK:", isHK);
                Logger.d(TAG, "isMo:", isMO);

                Logger.d(TAG, "isTraditional country:", country);
                isSupportTwHkMc = isTW || isHK || isMO;
            } else {
                isSupportTwHkMc = false;
            }

        }else{
            isTraditionalChineseLanguage = false;
            isSupportTwHkMc = false;
        }

        final boolean isTraditional = isTraditionalChineseLanguage && isSupportTwHkMc;


        Logger.d(TAG, "languageCondition:", isTraditionalChineseLanguage);


        Logger.d(TAG, "countryCondition:", isSupportTwHkMc);


        Logger.d(TAG, "isTraditional:", isTraditional);
        return isTraditional;
    }

    /**
     * Registers on the application context rather than the passed one, and swallows any
     * RuntimeException that registration throws.
     */
    private static void registerLocaleReceiver(Context context) {
        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
            BroadcastReceiver receiver = new LocaleChangeReceiver();
            try {
                context.getApplicationContext().registerReceiver(receiver, filter);
                receiverRegistered = true;
            } catch (RuntimeException e) {
                receiverRegistered = false;
            }
        }
    }

    /**
     * Ignores null intents and any action other than ACTION_LOCALE_CHANGED. On a locale change it
     * re-reads the default locale and overwrites language and the cache, keeping the old values if
     * none is found.
     */
    private static class LocaleChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (Intent.ACTION_LOCALE_CHANGED.equals(action)) {
                Locale locale = getDefaultLocale(context);
                if (locale != null) {
                    LocaleUtils.language = locale.getLanguage();

                    Locale cacheLocate = new Locale(locale.getLanguage(), locale.getCountry());
                    cachedLocale = cacheLocate;
                }
            }
        }
    }

}
