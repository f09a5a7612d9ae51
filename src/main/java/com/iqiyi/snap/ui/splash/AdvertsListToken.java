/*
 * Captures the generic List-of-SplashAd type so Gson can deserialize JSON arrays into it.
 */
package com.iqiyi.snap.ui.splash;

import com.google.gson.reflect.TypeToken;
import com.iqiyi.snap.ui.splash.bean.AdvertsResult;

import java.util.List;

/**
 * 广告列表的Gson类型
 */
public final class AdvertsListToken extends TypeToken<List<? extends AdvertsResult.SplashAd>> {
    AdvertsListToken() {
    }
}
