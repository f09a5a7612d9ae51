// Stand-in for the maker's device-identity SDK (core.app.sdk), which no registry serves: its version.
package core.app.sdk;

public class SdkInfo {
    private static final String SDK_VERSION = "1.0.0";

    public static String getSdkVersion() {
        return SDK_VERSION;
    }
}
