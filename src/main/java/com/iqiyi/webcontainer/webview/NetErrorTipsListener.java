/*
 * Opens the network-error tips screen through the activity router when the empty view's tips are
 * tapped, passing the panel's current URL as the url parameter.
 */
package com.iqiyi.webcontainer.webview;

import org.velreren.basecore.widget.EmptyView;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

class NetErrorTipsListener implements EmptyView.TipsClickListener {
    private final QYWebviewCorePanel panel;
    NetErrorTipsListener(QYWebviewCorePanel panel){
        this.panel = panel;
    }

    @Override
    public void onTipsClick() {
        QYIntent qyIntent = new QYIntent("iqiyi://router/net_error_tips");
        qyIntent.withParams("url", panel.getCurrentUrl());
        ActivityRouter.getInstance().start(panel.getContext(), qyIntent);
    }
}
