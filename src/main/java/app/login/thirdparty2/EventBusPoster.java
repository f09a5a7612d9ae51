/*
 * Posts passport events on the default EventBus from lifecycle callbacks, each as a new instance:
 * a logout event on create, a user-info-changed event on resume and a login event on pause.
 */
package app.login.thirdparty2;

import org.greenrobot.eventbus.EventBus;

import app.passport.PassportService;
import passport.core.LifecycleCallback;

public class EventBusPoster implements LifecycleCallback {

    @Override
    public void onCreate() {
        EventBus.getDefault().post(new PassportService.LogoutEvent());
    }

    @Override
    public void onResume() {
        EventBus.getDefault().post(new PassportService.UserInfoChangedEvent());
    }

    @Override
    public void onPause() {
        EventBus.getDefault().post(new PassportService.LoginEvent());
    }
}
