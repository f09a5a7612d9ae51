package app.passport.settings;

/**
 * The pingback state of a verification flow (SMS code, phone check), kept apart from the sign-in
 * flow's PingbackInfo so that a verification inside a sign-in does not mix their fields.
 */
public class VerifyPingbackInfo extends PingbackInfo {

    private static final VerifyPingbackInfo instance = new VerifyPingbackInfo();

    private VerifyPingbackInfo() {
    }

    public static VerifyPingbackInfo getInstance() {
        return instance;
    }
}
