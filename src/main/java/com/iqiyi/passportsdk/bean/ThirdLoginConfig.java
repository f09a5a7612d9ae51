package com.iqiyi.passportsdk.bean;

import com.iqiyi.passportsdk.login.LoginSession;

import org.json.JSONObject;

/**
 * Reads the "thirdlogin" entry of the switch file into the session's ThirdLoginStrategy. Each way
 * is an object {"type", "tip", "appMissingTip", "sdkMissingTip"} under its field name; a way
 * missing from the entry is cleared.
 */
public class ThirdLoginConfig {

    public static void applyConfig(JSONObject config) {
        if (config == null) {
            return;
        }
        ThirdLoginStrategy strategy = LoginSession.getInstance().getUserInfo();
        strategy.qqSdk = parseItem(config.optJSONObject("qqSdk"));
        strategy.qqWeb = parseItem(config.optJSONObject("qqWeb"));
        strategy.wechat = parseItem(config.optJSONObject("wechat"));
        strategy.weiboSdk = parseItem(config.optJSONObject("weiboSdk"));
        strategy.weiboWeb = parseItem(config.optJSONObject("weiboWeb"));
    }

    static ThirdLoginStrategy.StrategyItem parseItem(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        ThirdLoginStrategy.StrategyItem item = new ThirdLoginStrategy.StrategyItem();
        item.type = obj.optInt("type");
        item.tip = obj.optString("tip");
        item.appMissingTip = obj.optString("appMissingTip");
        item.sdkMissingTip = obj.optString("sdkMissingTip");
        return item;
    }
}
