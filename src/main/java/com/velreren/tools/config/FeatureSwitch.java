package com.velreren.tools.config;

import app.identity.DeviceIdentity;

import org.velreren.basecore.widget.commonwebview.helper.SwitchConfig;

/**
 * Whether a page's scan request opens the app's own scan page through the page router; when off,
 * the scanner launcher opens instead. The switch is kept with the web container's switches
 * ("page_router_scan" in webview_sp), which the debug page edits.
 */
public class FeatureSwitch {

    private static final FeatureSwitch INSTANCE = new FeatureSwitch();

    public static FeatureSwitch getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return DeviceIdentity.appContext != null
                && SwitchConfig.getInstance(DeviceIdentity.appContext).isEnabled("page_router_scan");
    }
}
