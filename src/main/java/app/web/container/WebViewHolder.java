/*
 * Wraps the web view: it exposes the view and a refresher, takes a panel listener, builds a share
 * bridge for a panel, and can be destroyed.
 */
package app.web.container;

import android.view.View;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.velreren.basecore.widget.commonwebview.ShareCallback;

public interface WebViewHolder {

    View getWebView();

    void setWebListener(QYWebviewCorePanel.PanelListener listener);

    ViewRefresher getRefresher();

    interface ViewRefresher{

        void refresh();

    }

    void destroy();

    ShareCallback createBridge(QYWebviewCorePanel corePanel);
}
