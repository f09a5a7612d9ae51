/*
 * Drives the splash screen. onCreate reads the forwarded external query, reports startup and
 * clears playback progress. initViews wires the skip and ad listeners, then either shows the
 * privacy dialog or, when consent is already stored, loads the splash ad. The cache callback
 * either shows the ad with a per-second countdown on tracker or goes to main, right away or after
 * 500 ms. Every exit goes through goToMain, which opens the photo preview link built from
 * externalQueryParams and finishes the activity.
 */
package com.iqiyi.snap.ui.splash;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.statistic.StartupStatisticsService;
import app.statistic.StatisticsTracker;
import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.UiAlertDialog;
import com.iqiyi.snap.service.player.VideoPlayerUtil;
import com.iqiyi.snap.ui.splash.bean.AdvertsResult;
import com.iqiyi.snap.utils.DeepLinkUrls;
import com.iqiyi.snap.utils.LifecycleDisposer;
import com.iqiyi.snap.utils.PrefsHelper;
import com.iqiyi.snap.utils.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class SplashFragment extends BaseUiFragment {
    private Handler handler;
    /**
     * Starts as the decoded query forwarded from the scheme URI. setExternalTarget replaces it
     * with the tapped ad's target before goToMain reads it.
     */
    private String externalQueryParams = null;
    private ImageView splashBgView;
    private ImageView sloganView;
    private ImageView adView;
    private TextView skipView;
    private boolean adShown = false;
    /**
     * Set by the skip and ad listeners. CountdownRunnable checks it, so a tick that is already
     * queued neither reposts nor navigates again.
     */
    boolean adInteracted = false;
    /**
     * Set after the first disagree press. The next press exits the process.
     */
    boolean privacyRejected = false;
    private Runnable skipRunnable = null;

    final void goToMain() {
        openUri(DeepLinkUrls.photoPreviewUrlWithQuery(externalQueryParams));
        finishActivity();
    }

    private void reportStartup() {
        log("sendStartupStatistic");
        // The callback gets whether the startup data was sent, and stops the crash reporter either
        // way.
        StartupStatisticsService.getInstance().reportStartup(success -> {
            log("sendStartupStatistic : sendStartupData finished : " + success);
            SnapApplication.getInstance().stopCrashReporter();
        });
        StatisticsTracker.getInstance().reportStartupBegin();
    }

    private void showPrivacyDialog() {
        UiAlertDialog.Builder dialog = new UiAlertDialog.Builder(getContext());
        dialog.setTitle(R.string.user_agreement);
        dialog.setMessage(StringUtil.fromHtmlWithLinks(getString(R.string.user_first_start_message)));
        dialog.setThirdButton(R.string.agree_continue, new PrivacyAgreeListener(this));
        dialog.setFirstButton(R.string.disagree, new PrivacyDisagreeListener(this));
        dialog.setCancelable(false);
        dialog.setBackgroundDismissible(false);
        dialog.create().show();
    }

    @Override
    public String getPageExtra() {
        return "opened_page";
    }

    public void checkPrivacy() {
        // With consent already stored the dialog is skipped. directToMain false makes a missing ad
        // wait 500 ms before main.
        if (PrefsHelper.getPrefBoolean("agreePrivacy", false)) {
            loadSplashAd(false);
        } else {
            showPrivacyDialog();
        }
    }

    void setExternalTarget(int externalTargetType, String externalTargetValue, int externalNeedLogin) {
        // Builds key!value pairs joined by &. Type 2, value abc and login 1 give
        // external_target_type!2&external_target_value!abc&external_need_login!1, replacing any
        // forwarded query.
        externalQueryParams = "external_target_type" +"!" + externalTargetType + "&" +
                "external_target_value" +"!" + externalTargetValue +"&" +
                "external_need_login" +"!"+ externalNeedLogin;
        goToMain();
    }

    void loadSplashAd(boolean directToMain) {
        AdvertsCache.instance.loadSplashAds(getActivity(), drawable -> {
            if (drawable == null) {
                if (directToMain) {
                    goToMain();
                } else {
                    // 没有广告图时延迟进入主页
                    LifecycleDisposer.disposeOnDestroy(this, AndroidSchedulers.mainThread().scheduleDirect(() -> goToMain(), 500L, TimeUnit.MILLISECONDS));
                }
            } else {
                showAd(drawable);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_splash;
    }

    @Override
    protected void initViews(View contentView, LayoutInflater inflater) {
        skipView = (TextView) contentView.findViewById(R.id.tv_ad_skip);
        sloganView = (ImageView) contentView.findViewById(R.id.iv_slogan);
        adView = (ImageView) contentView.findViewById(R.id.iv_splash_ad);

        splashBgView = (ImageView) contentView.findViewById(R.id.iv_splash_bg);

        skipView.setOnClickListener(new SkipClickListener(this));
        adView.setOnClickListener(new AdClickListener(this));

        // Runs last, so every view and listener is set before an ad can show or navigation can
        // start.
        checkPrivacy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uri.getQueryParameter returns the decoded value, or null when the parameter is absent.
        // goToMain then receives null.
        externalQueryParams = getArgumentUri().getQueryParameter("external_query_params");
        Logger.logDebug(getLogTag(), "onCreate : externalQueryParams : " + externalQueryParams);
        handler = new Handler();
        reportStartup();
        VideoPlayerUtil.clearProgressRecords();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (skipRunnable != null) {
            handler.removeCallbacks(skipRunnable);
        }
    }

    private void showAd(Drawable adDrawable) {
        final AdvertsResult.SplashAd advert = AdvertsCache.instance.getSplashAd();
        // Without a stored SplashAd there is no duration or id to use, so the fragment leaves for
        // main even though a drawable arrived.
        if (advert == null) {
            goToMain();
            return;
        }

        adShown = true;
        tracker.removeCallbacksAndMessages(null);
        adView.setImageDrawable(adDrawable);
        adView.setVisibility(View.VISIBLE);
        sloganView.setVisibility(View.VISIBLE);
        skipView.setVisibility(View.VISIBLE);
        splashBgView.setVisibility(View.GONE);

        StatisticsTracker.getInstance().reportBlockShowWithExtra(getPageName(), "opened_page",
                "ad_main_block", advert.getId() + "");

        // The array lets CountdownRunnable decrement one shared count across reposts. A duration
        // of 5 reaches main after about 5 seconds, and a duration of 0 or less still waits one
        // second.
        final int[] remainingSeconds = {advert.getDuration()};
        tracker.postDelayed(new CountdownRunnable(this, remainingSeconds), 1000);
    }

    @Override
    public String getLogTag() {
        return "SplashFragment";
    }
}
