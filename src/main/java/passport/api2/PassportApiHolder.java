/*
 * Process-wide singleton that yields the ApiCredentials to use. When the host controller's actions
 * supply a non-null getImageSettings, that value is returned; otherwise it falls back to a default
 * ApiCredentials created once with the holder.
 */
package passport.api2;

import passport.settings.ApiCredentials;

public class PassportApiHolder {
    private static final PassportApiHolder INSTANCE = new PassportApiHolder();
    private ApiCredentials defaultHandler = new ApiCredentials();

    private PassportApiHolder() {
    }

    public static PassportApiHolder getInstance() {
        return INSTANCE;
    }

    public ApiCredentials getDataProvider() {
        if (PassportSdk.getSettings().getActions().getImageSettings() != null) {
            return PassportSdk.getSettings().getActions().getImageSettings();
        }
        return defaultHandler;
    }
}
