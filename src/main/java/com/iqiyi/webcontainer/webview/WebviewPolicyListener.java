/*
 * Marks the panel's click as valid when the core reports a key down, which DownloadStartListener
 * requires before starting a download.
 */
package com.iqiyi.webcontainer.webview;

class WebviewPolicyListener implements QYWebviewCore.OnKeyDownListener {

    private final QYWebviewCorePanel panel;
    WebviewPolicyListener(QYWebviewCorePanel panel){
        this.panel = panel;
    }

    @Override
    public void onKeyDown() {
        this.panel.isValidClick = true;
    }
}
