package passport.lib.core.api.util;

import app.passport.settings.VerifyPingbackInfo;

/**
 * Follows one third-party sign-in for its pingbacks: begin names the page and the api it calls,
 * record adds the server's answer to it.
 */
public class LoginTracker {

    private static final LoginTracker INSTANCE = new LoginTracker();

    private String api = "";

    public static LoginTracker getInstance() {
        return INSTANCE;
    }

    public void begin(String rpage, String api) {
        this.api = api == null ? "" : api;
        VerifyPingbackInfo info = VerifyPingbackInfo.getInstance();
        info.reset();
        info.appendRpage(rpage);
    }

    public void record(String code, String msg) {
        VerifyPingbackInfo.getInstance().recordStatus(code, msg, api);
    }
}
