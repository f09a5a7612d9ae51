package app.passport.lib.api.util;

import app.passport.settings.PingbackInfo;

/**
 * Notes each step of the keystore (device key) sign-in in the current login pingback: the page it
 * ran from and the request it made.
 */
public class KeystoreReporter {
    private static final KeystoreReporter instance = new KeystoreReporter();

    private KeystoreReporter() {
    }

    public static KeystoreReporter getInstance() {
        return instance;
    }

    public void report(String rpage, String action) {
        PingbackInfo info = PingbackInfo.getInstance();
        info.appendRpage(rpage);
        info.appendPurl(action);
    }
}
