/*
 * Handles taps on the splash ad. It sets adInteracted so the countdown stops, reports the click,
 * and passes the cached ad's target type, value and login flag to the fragment, which then
 * navigates to main.
 */
package com.iqiyi.snap.ui.splash;

import com.iqiyi.snap.ui.home.view.ThrottledClickListener;
import com.iqiyi.snap.ui.splash.bean.AdvertsResult;

/**
 * 广告点击监听
 */
class AdClickListener extends ThrottledClickListener {
    final SplashFragment fragment;

    AdClickListener(SplashFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        this.fragment.adInteracted = true;
        this.fragment.reportRseatClick("ad_main_block", "ad_click");
        AdvertsResult.SplashAd ad = AdvertsCache.instance.getSplashAd();
        final SplashFragment fragment = this.fragment;
        fragment.setExternalTarget(ad.getTargetType(), ad.getTargetValue(), ad.getNeedLogin());
    }
}
