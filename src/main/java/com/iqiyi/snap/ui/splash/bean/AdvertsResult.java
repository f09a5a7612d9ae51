/*
 * Holds a parsed ads response as three lists of the same SplashAd type, one each for splash,
 * pop-up and floating ads. The fields are read only through getters. The same availability rule,
 * isAvailable, applies to an item from any of the three lists.
 */
package com.iqiyi.snap.ui.splash.bean;

import android.text.TextUtils;

import com.iqiyi.snap.service.data.bean.BaseBean;

import java.util.List;

/**
 * 广告接口返回：开屏、弹窗和浮层广告
 */
public class AdvertsResult extends BaseBean {

    /**
     * All three lists share the SplashAd element type, so the display and click fields below apply
     * to pop-up and floating ads as well.
     */
    private List<SplashAd> splashAd;
    private List<SplashAd> popAd;
    private List<SplashAd> floatAd;

    public List<SplashAd> getSplashAd() {
        return splashAd;
    }

    public List<SplashAd> getPopAd() {
        return popAd;
    }

    public List<SplashAd> getFloatAd() {
        return floatAd;
    }

    /**
     * 一条广告：图片、展示时段（毫秒时间戳）、展示秒数，点击后按 targetType / targetValue 跳转
     */
    public static class SplashAd extends BaseBean {
        private long id;
        private String imageUrl;
        private long startTime;
        private long endTime;
        private int duration;
        private int targetType;
        private String targetValue;
        private int needLogin;

        public long getId() {
            return id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getDuration() {
            return duration;
        }

        public int getTargetType() {
            return targetType;
        }

        public String getTargetValue() {
            return targetValue;
        }

        public int getNeedLogin() {
            return needLogin;
        }

        /** 有图片且展示时长为正才可展示 */
        public boolean isAvailable() {
            // Both conditions must hold. For example, a non-empty imageUrl with duration 0 gives
            // false. A null or empty imageUrl gives false whatever the duration, and a negative
            // duration also fails the check.
            return !TextUtils.isEmpty(imageUrl) && duration > 0;
        }
    }
}
