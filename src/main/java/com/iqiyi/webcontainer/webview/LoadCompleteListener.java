/*
 * Delayed action that, when run, drives the panel's progress to 100, marks progress finished and
 * drops the panel's timer reference.
 */
package com.iqiyi.webcontainer.webview;

import app.ads.DelayedAction;

/**
 * 页面加载完毕的Delayed行为封装
 */
class LoadCompleteListener implements DelayedAction.Action{

    final QYWebviewCorePanel host;

    LoadCompleteListener(QYWebviewCorePanel host){
        this.host = host;
    }

    @Override
    public void execute() {
        host.updateProgress(100);
        host.progressFinished = true;
        host.progressTimer = null;
    }
}
