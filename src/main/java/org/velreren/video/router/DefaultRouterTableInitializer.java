/*
 * Fills the two maps passed in: initMappingTable adds one entry mapping the code "100_202" to the
 * name "common_webview", which matches the last path segment of one router key. initRouterTable
 * maps eight custom-scheme router URIs to fully qualified class names of web container, splash,
 * home and account screens. Map.put replaces any entry already stored under the same key.
 */
package org.velreren.video.router;

import java.util.Map;

import org.velreren.video.router.router.IRouterTableInitializer;

public class DefaultRouterTableInitializer implements IRouterTableInitializer {

    @Override
    public void initMappingTable(Map<String, String> table) {
        table.put("100_202", "common_webview");
    }

    @Override
    public void initRouterTable(Map<String, String> table) {
        table.put("iqiyi://router/qy_independent_web_container", "com.iqiyi.webcontainer.commonwebview.QYIndependentWebContainer");
        table.put("iqiyi://router/common_webview", "com.iqiyi.webcontainer.commonwebview.CommonWebView");
        table.put("iqiyi://router/online_service_new", "com.iqiyi.webcontainer.commonwebview.CommonOnLineServiceActivity");
        table.put("iqiyi://router/qy_web_container", "com.iqiyi.webcontainer.interactive.QYWebContainer");
        table.put("iqiyi://router/welcome", "com.iqiyi.snap.ui.splash.SplashActivity");
        table.put("iqiyi://router/main_page", "com.iqiyi.snap.ui.home.activity.HomeActivity");
        table.put("iqiyi://router/passport", "org.velreren.android.video.ui.account.PhoneAccountActivity");
        table.put("iqiyi://router/passport/lite", "org.velreren.android.video.ui.account.lite.LiteAccountActivity");
    }
}
