/*
 * Process-wide map from string keys to bridge classes, in which the first registration of a key
 * wins. getInstance lazily creates one shared registry under a class lock. Lookups return null for
 * unknown keys.
 */
package com.iqiyi.webcontainer.interactive;

import java.util.HashMap;

public class InteractiveClassRegistry {
    private static InteractiveClassRegistry instance = null;
    private HashMap<String, Class<? extends InteractiveWebBridge>> classRegistry = null;

    public static synchronized  InteractiveClassRegistry getInstance() {
        if (instance == null) {
            instance = new  InteractiveClassRegistry();
        }
        return instance;
    }

    public  InteractiveClassRegistry() {
        classRegistry = new HashMap<String, Class<? extends InteractiveWebBridge>>();
    }

    public Class<? extends InteractiveWebBridge> getRegisteredClass(String key) {
        return classRegistry.get(key);
    }

    /**
     * Returns false and leaves the map unchanged for a null key, a null class, or a key that
     * already has a class. It returns true only when the pair was stored.
     */
    public boolean registerClass(String key, Class<? extends InteractiveWebBridge> clz) {
        if (key == null || clz == null) {
            return false;
        }

        if (classRegistry.get(key) != null) {
            return false;
        }

        classRegistry.put(key, clz);
        return true;
    }
}
