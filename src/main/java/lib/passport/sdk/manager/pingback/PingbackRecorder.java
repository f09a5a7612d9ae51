package lib.passport.sdk.manager.pingback;

import passport.lib.core.api.util.LoginTracker;

/**
 * Records one web sign-in for its pingbacks: the page and the callback url it reached, then the
 * server's answer to it.
 */
public class PingbackRecorder {

    public static PingbackRecorder create() {
        return new PingbackRecorder();
    }

    public void recordUrl(String rpage, String url) {
        LoginTracker.getInstance().begin(rpage, url);
    }

    public void record(String code, String msg) {
        LoginTracker.getInstance().record(code, msg);
    }
}
