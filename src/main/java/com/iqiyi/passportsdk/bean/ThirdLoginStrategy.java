package com.iqiyi.passportsdk.bean;

/**
 * How each third-party sign-in way behaves, as the switch file's "thirdlogin" entry sets it. A
 * null item leaves that way as it is.
 */
public class ThirdLoginStrategy {
    public StrategyItem qqSdk;
    public StrategyItem qqWeb;
    public StrategyItem wechat;
    public StrategyItem weiboSdk;
    public StrategyItem weiboWeb;

    // This app offers both routes of QQ and of Weibo: the SDK one where the SDK can sign in, the
    // web one otherwise. The items above only gate a route once it is taken.

    public static boolean isQqSdkEnabled() {
        return true;
    }

    public static boolean isQqWebEnabled() {
        return true;
    }

    public static boolean isWeiboSdkEnabled() {
        return true;
    }

    public static boolean isWeiboWebEnabled() {
        return true;
    }

    /**
     * type 1 shows tip as a toast and 2 in a dialog, both instead of signing in; any other type
     * signs in. The missing-app and missing-SDK tips replace the caller's own hints.
     */
    public static class StrategyItem {
        public int type;
        public String tip;
        public String appMissingTip;
        public String sdkMissingTip;
    }
}
