/*
 * Asks the partner's bound service for a login token. On connect it sends a bundle with a fresh
 * request id together with a CallbackBinder, through which the service answers later. The binder's
 * listener forwards onSuccess to onToken and onError to onFail on the caller's TokenListener.
 */
package passport.interflow;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import passport.api2.PassportSdk;
import app.passport.settings.ExceptionLogger;

import com.iqiyi.passportsdk.interflow.core.CallbackBinder;

import lib.passport.core.interflow.util.TokenCodec;
import passport.interflow.listener.TokenListener;

final class LoginServiceConnection implements ServiceConnection {
    final TokenListener callback;

    LoginServiceConnection(TokenListener callback) {
        this.callback = callback;
    }

    /**
     * Unbinds and always reports onFail, even when unbinding throws.
     */
    private void unbindService2() {
        try {
            PassportSdk.getContext().unbindService(this);
        } catch (IllegalArgumentException | IllegalStateException | SecurityException e) {
            ExceptionLogger.logError("InterflowSdk", e);
        } finally {
            callback.onFail();
        }
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Parcel data = Parcel.obtain();
        // The same request id goes into both the bundle and the CallbackBinder.
        long newRequestId = TokenCodec.newRequestId();
        Bundle obj2 = new Bundle();
        obj2.putLong("KEY_INTERFLOW_REQUEST_ID", newRequestId);
        data.writeBundle(obj2);
        CallbackBinder callbackBinder = new CallbackBinder(this, iBinder, newRequestId);
        // The binder speaks the service side's listener; its answers go on to the caller's.
        callbackBinder.setListener(new lib.passport.core.interflow.listener.TokenListener() {
            @Override
            public void onError() {
                callback.onFail();
            }

            @Override
            public void onSuccess(String token) {
                callback.onToken(token);
            }
        });
        data.writeStrongBinder(callbackBinder);
        try {
            // No reply parcel is passed, so the token can come back only through the callback
            // binder. A refused transaction or a RemoteException ends in unbind and onFail.
            if (!iBinder.transact(19, data, null, 0)) {
                unbindService2();
            }
        } catch (RemoteException e) {
            ExceptionLogger.logError("InterflowSdk", e);
            unbindService2();
        } finally {
            data.recycle();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        unbindService2();
    }
}
