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
