/*
 * Keeps the QYWebContainer passed to its constructor in a final field for use as a panel listener.
 */
package com.iqiyi.webcontainer.interactive;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

/**
* Panel listener bound to a QYWebContainer.
* */
class WebContainerRef implements QYWebviewCorePanel.PanelListener {

    final QYWebContainer container;

    WebContainerRef(QYWebContainer container){
            this.container = container;
    }
}
