/*
 * Progress-bar callback for the panel. Only completion has an effect: the bar is hidden and reset
 * to zero, so the next load starts from an empty bar.
 */
package com.iqiyi.webcontainer.webview;

import android.view.View;

/**
 * 进度Listener适配
 */
class ProgressListenerAdapter implements GradientProgressView.ProgressCallback{
    final QYWebviewCorePanel host;

    ProgressListenerAdapter(QYWebviewCorePanel host){
        this.host = host;
    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onComplete() {
        host.progressBar.setVisibility(View.INVISIBLE);
        host.progressBar.setProgress(0.0f);
    }

    @Override
    public void onCancelled() {

    }
}
