/*
 * For each PhoneAccountActivity passed in, creates a new AccountLoginDelegate as its page
 * controller. ModuleInitializer installs this factory.
 */
package passport.module;

import app.account.ui.AccountLoginDelegate;
import app.login.ui.AccountPageController;

import org.velreren.android.video.ui.account.PhoneAccountActivity;

/**
 * Factory
 */
final class PhoneAccountViewFactory implements AccountPageController.ControllerFactory {

    @Override
    public AccountPageController create(PhoneAccountActivity activity) {
        return new AccountLoginDelegate(activity);
    }
}
