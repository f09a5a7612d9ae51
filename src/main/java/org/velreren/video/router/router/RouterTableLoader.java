package org.velreren.video.router.router;

/**
 * Loads the route tables on the background path: runs the stored init callback once.
 */
public class RouterTableLoader {

    public static synchronized void load() {
        RouterCallbackBase callback = RouterFlags.initCallback;
        RouterFlags.initCallback = null;
        if (callback != null) {
            callback.onInit();
        }
    }
}
