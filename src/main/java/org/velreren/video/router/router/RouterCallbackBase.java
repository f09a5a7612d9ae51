package org.velreren.video.router.router;

/**
 * Told when the route tables may be filled, on the thread that loads them.
 */
public abstract class RouterCallbackBase {
    public abstract void onInit();
}
