package com.iqiyi.snap.app;

import localserver.LocalServer;

/**
 * The app as its tests run it (Robolectric picks a Test-named Application beside the real one): the local
 * server stand-in starts before the app reads its base-URL settings.
 */
public class TestSnapApplication extends SnapApplication {
    static {
        try {
            LocalServer.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
