/*
 * Persists one debug setting from an edit request on the main thread and, for the Chrome debug
 * switch, also applies it to WebView.
 */
package com.iqiyi.webcontainer.conf;

import org.json.JSONObject;

class EditSwitchRunnable implements Runnable {

    final SwitchListHandler handler;
    final JSONObject settings;
    final String script;

    EditSwitchRunnable(SwitchListHandler handler, JSONObject settings, String script) {
        this.handler = handler;
        this.settings = settings;
        this.script=script;
    }

    @Override
    public void run() {
        WebDebugSettings.saveSetting(settings.optString("name"), settings.optString("value"));
        String value = script;
        // Checks the raw request text, not the parsed name. Any request mentioning
        // enableChromeDebug turns debugging on if the text contains "true" anywhere.
        if (value.contains("enableChromeDebug")) {
            WebDebugSettings.setChromeDebugEnabled(value.contains("true"));
        }
    }
}
