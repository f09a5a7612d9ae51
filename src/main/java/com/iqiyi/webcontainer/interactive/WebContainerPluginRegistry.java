/*
 * Process-wide map from string keys to plugin classes, in which the first registration of a key
 * wins. getInstance lazily creates one shared registry under a class lock. Lookups return null for
 * unknown keys.
 */
package com.iqiyi.webcontainer.interactive;

import java.util.HashMap;

public class WebContainerPluginRegistry {
    private static WebContainerPluginRegistry instance = null;
    private HashMap<String, Class<? extends WebContainerPlugin>> pluginClassRegistry = null;

    public static synchronized WebContainerPluginRegistry getInstance() {
        if (instance == null) {
            instance = new WebContainerPluginRegistry();
        }
        return instance;
    }

    public WebContainerPluginRegistry() {
        pluginClassRegistry = new HashMap<String, Class<? extends WebContainerPlugin>>();
    }

    public Class<? extends WebContainerPlugin> getRegisteredClass(String key) {
        return pluginClassRegistry.get(key);
    }

    /**
     * Returns false and leaves the map unchanged for a null key, a null class, or a key that
     * already has a class. It returns true only when the pair was stored.
     */
    public boolean registerClass(String key, Class<? extends WebContainerPlugin> clz) {
        if (key == null || clz == null) {
            return false;
        }

        if (pluginClassRegistry.get(key) != null) {
            return false;
        }

        pluginClassRegistry.put(key, clz);
        return true;
    }
}
