package passport.module;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.iqiyi.passportsdk.internal.ipc.IUserTracker;
import com.iqiyi.passportsdk.internal.ipc.UserTrackerService;
import com.iqiyi.passportsdk.model.UserInfo;

import org.velreren.video.module.userinfo.UserInfoDispatcher;

import app.passport.module.manager.UserInfoManager;

import passport.api2.PassportSdk;

/**
 * One subscription to the user's info. In the main process it listens to UserInfoManager, where
 * each save is told; in another process it binds UserTrackerService, registers a callback there and
 * hands each change, on the main thread, to the listener bound to it. unsubscribe drops the
 * callback and the binding.
 */
public class PassportModule implements UserInfoDispatcher.UserInfoSubscription, ServiceConnection {

    private final UserInfoIpcCallback ipcCallback = new UserInfoIpcCallback(this);
    private final UserInfoDispatcher.UserInfoListener mainListener = new UserInfoDispatcher.UserInfoListener() {
        @Override
        public void onUserInfoChanged(UserInfo oldInfo, UserInfo newInfo) {
            PassportModule.this.onUserInfoChanged(oldInfo, newInfo);
        }
    };
    private UserInfoDispatcher.UserInfoListener listener;
    private IUserTracker tracker;
    private boolean bound;

    @Override
    public void bindListener(UserInfoDispatcher.UserInfoListener listener) {
        this.listener = listener;
        if (PassportSdk.isMainProcess()) {
            UserInfoManager.getInstance().addListener(mainListener);
        } else if (!bound) {
            Context context = PassportSdk.getContext();
            bound = context.bindService(new Intent(context, UserTrackerService.class), this, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void unsubscribe() {
        listener = null;
        UserInfoManager.getInstance().removeListener(mainListener);
        if (tracker != null) {
            try {
                tracker.unregister(ipcCallback);
            } catch (RemoteException ignored) {
                // the service is gone, and with it the registration
            }
            tracker = null;
        }
        if (bound) {
            PassportSdk.getContext().unbindService(this);
            bound = false;
        }
    }

    void onUserInfoChanged(UserInfo oldInfo, UserInfo newInfo) {
        UserInfoDispatcher.UserInfoListener current = listener;
        if (current != null) {
            current.onUserInfoChanged(oldInfo, newInfo);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        tracker = IUserTracker.Stub.asInterface(service);
        try {
            tracker.register(ipcCallback);
        } catch (RemoteException e) {
            tracker = null;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        tracker = null;
    }
}
