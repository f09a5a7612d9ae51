package com.iqiyi.webcontainer.conf;

/**
 * Whether pages are fetched by the container itself (with its cookies and user agent) before the
 * WebView shows them; follows the preload setting.
 */
public class WebConfigHelper {

    private static final WebConfigHelper instance = new WebConfigHelper();

    public static WebConfigHelper getInstance() {
        return instance;
    }

    public boolean isEnabled() {
        return PreloadConfig.getInstance().isPreloadEnabled();
    }
}
