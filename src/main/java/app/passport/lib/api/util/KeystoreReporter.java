package app.passport.lib.api.util;

import app.passport.settings.PingbackInfo;

/**
 * Notes each step of the keystore (device key) sign-in in the current login pingback: the page it
 * ran from and the request it made, then the server's answer to that request.
 */
public class KeystoreReporter {
    private static final KeystoreReporter instance = new KeystoreReporter();

    private KeystoreReporter() {
    }

    public static KeystoreReporter getInstance() {
        return instance;
    }

    private String lastAction = "";

    public void report(String rpage, String action) {
        PingbackInfo info = PingbackInfo.getInstance();
        info.appendRpage(rpage);
        info.appendPurl(action);
        lastAction = action;
    }

    /** The answer code and message of the request reported last. */
    public void onResult(String code, String msg) {
        PingbackInfo.getInstance().recordStatus(code, msg, lastAction);
    }
}
