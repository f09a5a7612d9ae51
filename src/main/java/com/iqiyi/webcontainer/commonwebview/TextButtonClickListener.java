package com.iqiyi.webcontainer.commonwebview;

import android.view.View;

import org.json.JSONObject;

/** A tap on the bar's text button is passed to the page that asked for it; without one it does nothing. */
class TextButtonClickListener implements View.OnClickListener {
    final ButtonBarPlugin plugin;

    TextButtonClickListener(ButtonBarPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onClick(View v) {
        if (plugin.responseCallback != null) {
            plugin.responseCallback.sendResultViaPost(new JSONObject(), true);
        }
    }
}
