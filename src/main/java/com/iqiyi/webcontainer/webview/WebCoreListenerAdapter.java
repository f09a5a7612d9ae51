/*
 * Panel listener that holds its host panel and overrides none of the PanelListener methods.
 */
package com.iqiyi.webcontainer.webview;

class WebCoreListenerAdapter implements QYWebviewCorePanel.PanelListener{

    final QYWebviewCorePanel host;

    WebCoreListenerAdapter(QYWebviewCorePanel host){
        this.host = host;
    }

}
