/*
 * Page-level hooks the web container calls into. They cover names and share data, the current URL
 * and load progress, orientation and full screen, destroy and reload, URL handling and blocking,
 * activity results, theme data, the dialog callback, a share bridge for a panel, cache keys and a
 * page id. WebContainerManager keeps one instance.
 */
package app.web.container;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.webview.model.ThemeConfig;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.velreren.basecore.widget.commonwebview.ShareCallback;

public interface WebViewDelegate {
    String getAppName(Context context);
    String getShareUrl(Context context);
    String getShareTitle(Context context);
    String getCurrentUrl();
    int getLoadProgress();
    void setCurrentUrl(String url);
    int getOrientation(Context context);
    boolean isFullScreen();
    void destroy();
    void reload();
    boolean isDestroyed();
    boolean handleUrl(Activity context, String url);
    boolean shouldOverrideUrl(String url);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    ThemeConfig getDataStore();
    ActionCallback getDialogCallback();
    ShareCallback getWebViewBridge(QYWebviewCorePanel webMain);
    String getCacheKey(String url);
    boolean isBlockedUrl(String url);
    String getPageId();
}
