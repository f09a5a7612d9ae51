/*
 * Click listener that logs the click and opens the share popup for the recorded container's web
 * view container, with "titlebar" as the source. It reads owner.container2 without a check, so
 * that field must be set, as ShowMenuRunnable does, before any click.
 */
package com.iqiyi.webcontainer.view;

import android.view.View;

import com.iqiyi.webcontainer.webview.WebviewBusinessUtil;

import com.iqiyi.snap.common.Logger;

class WebWndClickListener implements View.OnClickListener {

    final WebContainerMenu owner ;

    WebWndClickListener(WebContainerMenu owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        Logger.d("QYWebWndClassImpleAll",  "onclick") ;

        WebviewBusinessUtil.showSharePopup(owner.container2.getWebViewContainer(), "titlebar") ;
    }
}
