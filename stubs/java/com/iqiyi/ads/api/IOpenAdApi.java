// Stand-in for an outside SDK that no registry serves (see the class comment below and the README).
package com.iqiyi.ads.api;

import org.velreren.video.module.icommunication.Callback;

/**
 * Stand-in for the open ad SDK's module API (banner and rewarded-video ads from an outside ad
 * network), registered as module "openAd". No ad network runs here.
 */
public interface IOpenAdApi {

    void initSDK(String config);

    void setAppSid(String config);

    void newBannerAd(String posId, Callback<String> callback);

    void setAlpha(float alpha);

    void setBackgroundColor(int color);

    void destroy();

    void newRewardedVideoAd(String config, Callback<String> callback);

    void loadAd();

    boolean isReady();

    void showAd();

    void pause();

    void resume();
}
