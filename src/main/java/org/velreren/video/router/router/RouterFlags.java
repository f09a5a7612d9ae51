package org.velreren.video.router.router;

/**
 * Switches of the route table loading.
 */
public class RouterFlags {
    /** Load the route tables on a background thread instead of during init. */
    public static boolean initInSubThread;
    /** Fills the tables once the background loader runs. */
    public static RouterCallbackBase initCallback;
}
