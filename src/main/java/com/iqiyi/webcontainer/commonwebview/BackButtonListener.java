/*
 * Handles clicks on the web view's back button: if the configuration asks for it, it routes to the
 * main page, otherwise it closes the activity.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.view.View;

import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

class BackButtonListener implements View.OnClickListener {
    final CommonWebView outer;

    BackButtonListener(CommonWebView msgr) {
        this.outer = msgr;
    }

    @Override
    public void onClick(View v) {
        // A null configuration falls through to finish().
        if (outer.configuration != null && outer.configuration.backToMainPage) {
            QYIntent intent = new QYIntent("iqiyi://router/main_page");
            ActivityRouter.getInstance().start(outer, intent);
            /**
             * 去除activity跳转的动画。
             */
            outer.overridePendingTransition(0, 0);
        } else
            outer.finish();
    }
}
