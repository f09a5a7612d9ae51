/*
 * Click handler that calls the owner's setShareItem with the panel and URL it was built with, then
 * closes the popup, so the share step runs before the popup goes away.
 */
package app.web.container;

import android.view.View;
import android.widget.PopupWindow;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

class WebViewActionListener implements View.OnClickListener {

    final WebAdDownloadHelper owner;
    final QYWebviewCorePanel webView;
    final String url;
    final PopupWindow window;

    WebViewActionListener(WebAdDownloadHelper owner,
            QYWebviewCorePanel webView,
            String url,
            PopupWindow window) {
        this.owner = owner;
        this.webView = webView;
        this.url = url;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        owner.setShareItem(webView, url);
        window.dismiss();
    }
}
