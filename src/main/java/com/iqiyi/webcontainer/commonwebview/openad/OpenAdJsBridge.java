/*
 * Registers the page-facing ad actions in the shared handler registry and supplies the common
 * reply shape they post. registerHandlers binds each action id to a new handler instance. Every
 * reply the actions build goes through buildResult, which puts the payload under data and the
 * status under result.
 */
package com.iqiyi.webcontainer.commonwebview.openad;

import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.velreren.baselib.utils.JsonUtils;

import java.util.Arrays;

import org.json.JSONObject;

public class OpenAdJsBridge
{
    /**
     * Must run before a page sends any of these ids. Calling it again registers fresh instances
     * under the same ids, and what happens then depends on the registry.
     */
    public static void registerHandlers() {
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_ACTION_ID_INIT_BD", new InitBaiduSdkAction());
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_ACTION_ID_NEW_REWARDED_VIDEO", new NewRewardedVideoAction());
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_ACTION_ID_REWARDED_LOAD_AD", new RewardedLoadAdAction());
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_ACTION_ID_REWARDED_IS_READY", new RewardedIsReadyAction());
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_ACTION_ID_REWARDED_SHOW_AD", new RewardedShowAdAction());
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_ACTION_ID_REWARDED_PAUSE", new RewardedPauseAction());
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_ACTION_ID_REWARDED_RESUME", new RewardedResumeAction());
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_ACTION_ID_REWARDED_SET_APP_SID", new RewardedSetAppSidAction());
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_ACTION_ID_NEW_BANNER_AD", new NewBannerAdAction());
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_ACTION_ID_BANNER_SET_ALPHA", new BannerSetAlphaAction());
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_ACTION_ID_BANNER_SET_BACKGROUND_COLOR", new BannerSetBackgroundColorAction());
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_ACTION_ID_BANNER_DESTROY", new BannerDestroyAction());
    }
    
    /**
     * For example, buildResult(new JSONObject(), 1) gives an object whose data is an empty object
     * and whose result is 1.
     */
    static JSONObject buildResult(final JSONObject jsonObject, final int i) {
        return JsonUtils.buildJson(Arrays.asList("data", "result"), Arrays.asList(jsonObject, i));
    }
}
