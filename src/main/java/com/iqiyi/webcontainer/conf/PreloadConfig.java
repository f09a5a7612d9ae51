package com.iqiyi.webcontainer.conf;

/**
 * Whether the next page's HTML may be fetched ahead and loaded from memory; off until set. A
 * failed or used preload turns it off.
 */
public class PreloadConfig {

    private static final PreloadConfig instance = new PreloadConfig();
    private volatile boolean preloadEnabled;

    public static PreloadConfig getInstance() {
        return instance;
    }

    public boolean isPreloadEnabled() {
        return preloadEnabled;
    }

    public void setPreloadEnabled(boolean enabled) {
        preloadEnabled = enabled;
    }
}
