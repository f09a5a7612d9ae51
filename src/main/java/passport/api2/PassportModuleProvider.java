/*
 * Factory that PassportSdk.init hands to UserInfoDispatcher; each create call returns a new
 * PassportModule.
 */
package passport.api2;

import org.velreren.video.module.userinfo.UserInfoDispatcher;

import passport.module.PassportModule;

final class PassportModuleProvider implements UserInfoDispatcher.SubscriptionFactory {
    @Override
    public UserInfoDispatcher.UserInfoSubscription create() {
        return new PassportModule();
    }
}
