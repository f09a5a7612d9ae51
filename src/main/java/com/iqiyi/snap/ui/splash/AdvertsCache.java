/*
 * Keeps the splash, float and pop ads in static fields, reached through one shared instance.
 * loadSplashAds first sends the content stored under the cache preference key to a
 * CachedSplashAdsLoader coroutine, or reports null when that content is blank. It then requests
 * fresh adverts from the API. AdvertsCallback stores the pop and float lists from the response and
 * passes the splash list to a SplashAdsSaver coroutine through cacheAdverts.
 */
package com.iqiyi.snap.ui.splash;

import android.app.Activity;

import app.net.api.SnapApi;
import com.iqiyi.snap.ui.splash.bean.AdvertsResult;
import com.iqiyi.snap.utils.ImageUtils;
import com.iqiyi.snap.utils.SnapLogUtils;
import com.iqiyi.snap.utils.PrefsHelper;

import kotlin.Unit;

import kotlinx.coroutines.GlobalScope;

import java.io.File;
import java.util.List;
import kotlinx.coroutines.BuildersKt;
import com.iqiyi.snap.utils.CoroutineUtil;

public final class AdvertsCache {
    /**
     * Static, so every holder of instance reads and writes the same three values.
     */
    private static List<AdvertsResult.SplashAd> floatAds;
    private static AdvertsResult.SplashAd splashAd;
    private static List<AdvertsResult.SplashAd> popAds;

    public static final AdvertsCache instance = new AdvertsCache();

    private AdvertsCache() {
    }

    public final AdvertsResult.SplashAd getSplashAd() {
        return splashAd;
    }

    /**
     * The callback passed here is served only by the cached path. The network fetch that follows
     * updates the shared fields and the saved list, but never calls this callback.
     */
    public final void loadSplashAds(Activity activity, DrawableCallback callback) {
        loadCachedSplashAds(activity, callback);
        fetchAdverts();
    }

    /**
     * Public static bridge to the private directory cleanup. It returns whatever deleteDirFiles
     * returns.
     */
    public static final Unit deleteFiles(AdvertsCache $this, String source) {
        return $this.deleteDirFiles(source);
    }

    public final void setSplashAd(AdvertsResult.SplashAd ad) {
        splashAd = ad;
    }

    /**
     * Deletes only the direct entries of the directory, without recursing, and skips any entry
     * that fails. Returns null when source cannot be listed as a directory. Returns Unit.INSTANCE otherwise,
     * even when an exception is thrown.
     */
    private final Unit deleteDirFiles(String source) {
        Unit result;
        try {
            File sourceFile = new File(source);
            String[] names = sourceFile.list();
            if (names != null) {
                String[] entries = names;
                int count = names.length;

                for (int i = 0; i < count; ++i) {
                    String name = entries[i];

                    try {
                        File file = new File(sourceFile, name);
                        file.delete();
                    } catch (Throwable ignored) {
                    }
                }

                result = Unit.INSTANCE;
            } else {
                result = null;
            }
        } catch (Throwable e) {
            result = Unit.INSTANCE;
        }

        return result;
    }

    private final void loadCachedSplashAds(Activity activity, DrawableCallback callback) {
        // The empty default makes a missing key behave like blank content. That reports null at
        // once, and the fragment then takes its no-ad path.
        String adsContent = PrefsHelper.getPrefString("cache_ad_data", "");
        SnapLogUtils.debug(AdvertsCache.class, "loadCachedSplashAds, adsContent: ".concat(String.valueOf(adsContent)));
        if (ImageUtils.isBlank(adsContent)) {
            callback.onDrawableReady(null);
        } else {
            CoroutineUtil.launchWithDefaults(null, null,
                    (new CachedSplashAdsLoader(adsContent, callback, activity, null)), 3, null);
        }
    }

    private final void fetchAdverts() {
        // Cleared before the request, so readers see null until a successful response sets new
        // lists. A failed request leaves them null.
        popAds = null;
        floatAds = null;
        SnapApi.getInstance().getAdverts(new AdvertsCallback());
    }

    public static final void cacheAdverts(AdvertsCache $this, List ads) {
        $this.saveAdverts(ads);
    }

    private final void saveAdverts(List<AdvertsResult.SplashAd> ads) {
        CoroutineUtil.launchWithDefaults(null, null,
                        (new SplashAdsSaver(ads, null)), 3, null);
    }

    public final void setFloatAds(List<AdvertsResult.SplashAd> ads) {
        floatAds = ads;
    }

    public final void setPopAds(List<AdvertsResult.SplashAd> ads) {
        popAds = ads;
    }
}
