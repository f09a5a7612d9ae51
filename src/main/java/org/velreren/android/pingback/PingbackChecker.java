package org.velreren.android.pingback;

/**
 * Tells PingbackGlobal how to start the pingback module once the app can do so.
 */
public interface PingbackChecker {
    void initialize();
}
