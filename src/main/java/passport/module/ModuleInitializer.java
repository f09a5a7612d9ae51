/*
 * Installs a PhoneAccountViewFactory and an AccountServiceImpl into the static slots of
 * AccountPageController and LoginUiProxy. Each call replaces the earlier instances.
 */
package passport.module;

import app.account.ui.AccountServiceImpl;
import app.login.ui.AccountPageController;
import app.login.ui.LoginUiProxy;

public class ModuleInitializer {

    public static void registerFactories() {
        AccountPageController.factory = new PhoneAccountViewFactory();
        LoginUiProxy.instance = new AccountServiceImpl();
    }
}
