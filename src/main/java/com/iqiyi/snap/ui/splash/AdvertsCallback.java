/*
 * Handles the adverts API response. On an HTTP success it stores the pop and float lists on the
 * shared cache, hands the splash list to be saved, and posts an EmptyItem on the default EventBus
 * so subscribers can react. HTTP errors and transport failures are only logged.
 */
package com.iqiyi.snap.ui.splash;

import app.comment.model.EmptyItem;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.service.data.bean.ResponseBean;
import com.iqiyi.snap.ui.splash.bean.AdvertsResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 广告回调
 */
public final class AdvertsCallback implements Callback<ResponseBean<AdvertsResult>> {
    AdvertsCallback() {
    }

    @Override
    public void onResponse(Call<ResponseBean<AdvertsResult>> call, Response<ResponseBean<AdvertsResult>> response) {
        Logger.logDebug("AdvertsManager", "getAdverts, onSuccess.");
        if (response.isSuccessful()) {
            ResponseBean<AdvertsResult> body = response.body();
            // A missing body or data yields null for all three lists. The cache is then cleared
            // rather than left stale, and the event is still posted.
            AdvertsResult result = body != null ? body.data : null;
            AdvertsCache.instance.setPopAds(result != null ? result.getPopAd() : null);
            AdvertsCache.instance.setFloatAds(result != null ? result.getFloatAd() : null);
            AdvertsCache.cacheAdverts(AdvertsCache.instance, result != null ? result.getSplashAd() : null);
            EventBus.getDefault().post(new EmptyItem());
        } else {
            Logger.logDebug("AdvertsManager", "getAdverts, onError: " + response.code() + ".");
        }
    }

    @Override
    public void onFailure(Call<ResponseBean<AdvertsResult>> call, Throwable t) {
        Logger.logDebug("AdvertsManager", "getAdverts, onFailure: " + t + ".");
    }
}
