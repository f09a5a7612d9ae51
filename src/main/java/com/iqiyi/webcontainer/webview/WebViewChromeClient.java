/*
 * Chrome client that feeds page console output to the debug bridge and page load progress to the
 * hosting panel. Both console callbacks route the message text through handleConsoleMessage. While
 * BridgeRegistry is enabled the text is forwarded; otherwise a JSON message carrying the
 * debug-tools marker, sent from a page on an app domain, initializes the bridge and registers its
 * handlers. Each progress value is logged and passed to the panel held in webviewCore.webHost when
 * both are present.
 */
package com.iqiyi.webcontainer.webview;

import android.net.Uri;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.iqiyi.snap.common.Logger;
import com.iqiyi.webcontainer.conf.BridgeRegistry;
import com.iqiyi.webcontainer.conf.DebugBridgeHelper;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * 处理控制台消息和加载进度
 */
public class WebViewChromeClient extends WebChromeClient {

    public static String TAG = "com.iqiyi.webcontainer.webview.s";

    public QYWebviewCore webviewCore = null;

    public WebViewChromeClient(QYWebviewCore core) {
        this.webviewCore = core;
    }

    /**
     * 调试工具开启时转发控制台消息，否则检测初始化调试工具的消息
     */
    private void handleConsoleMessage(String msg) {
        if (BridgeRegistry.getInstance().isEnabled()) {
            BridgeRegistry.getInstance().sendConsoleMessage(msg);
        } else {
            // Activation needs both the marker text and an app-domain page; the message must be
            // JSON with url and id fields, and a parse failure is only logged, leaving the bridge
            // off.
            if (null != msg && msg.contains("IQIYIMobileContainerDebugTools") && isAppPage()) {
                try {
                    JSONObject obj = new JSONObject(msg);
                    BridgeRegistry.init(obj.optString("url"), obj.optString("id"), webviewCore);
                    DebugBridgeHelper.registerDebugHandlers();
                } catch (JSONException e) {
                    Logger.log(TAG, "Init debug tools error", e);
                }
            }
        }
    }

    /**
     * 当前页面 host 属于 getCookieDomains() 中的域名时返回true
     */
    private boolean isAppPage() {
        if (null == webviewCore) {
            return false;
        }
        String url = webviewCore.getUrl();
        if (null == url) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (null == host) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        for (String domain : WebviewBusinessUtil.getCookieDomains()) {
            // Each domain starts with a dot, so endsWith matches subdomains and the substring(1)
            // check matches the bare domain: for ".kidsvideo.example", "m.kidsvideo.example"
            // matches by suffix and "kidsvideo.example" by equality.
            if (host.endsWith(domain) || host.equals(domain.substring(1))) {
                return true;
            }
        }
        return false;
    }

    @Override
    @Deprecated
    public void onConsoleMessage(String msg, int arg1, String arg2) {
        handleConsoleMessage(msg);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        handleConsoleMessage(consoleMessage.message());
        return false;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        Logger.log("onprogress", newProgress + "");
        super.onProgressChanged(view, newProgress);

        if (null != webviewCore) {
            QYWebviewCorePanel host = webviewCore.webHost;
            if (null != host) {
                host.updateProgress(newProgress);
            }
        }
    }
}
