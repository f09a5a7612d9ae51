/*
 * Installs a new LoginUiImpl as the lite login delegate and a LoginDialogHandler as the SDK's
 * logout callback.
 */
package app.login.ui;

import lite.login.LiteLoginDelegate;
import passport.api2.PassportSdk;

/**
 * Initializes the login module delegates.
 */
public class ModuleInitializer
{
    public static void initialize()
    {
        LiteLoginDelegate.instance = new LoginUiImpl();
        PassportSdk.logoutCallback = new LoginDialogHandler();
    }
}
