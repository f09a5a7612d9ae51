/*
 * Reads the partner app's login info over a bound service, hands it to a LoginInfoListener, then
 * unbinds. On connect it checks the service version, then builds or fetches an info bundle
 * according to that version and passes it to onBundleReceived. Every path that yields no bundle
 * goes through unbindAndFinish, which unbinds and reports onFail.
 */
package passport.interflow;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import passport.api2.PassportSdk;
import app.passport.settings.DebugLog;
import app.passport.settings.ExceptionLogger;

import com.iqiyi.passportsdk.interflow.core.InterflowObj;

import lib.passport.core.interflow.util.TokenCodec;
import passport.interflow.listener.LoginInfoListener;

final class InterflowUnbindConnection implements ServiceConnection {
    final LoginInfoListener callback;

    InterflowUnbindConnection(LoginInfoListener callback) {
        this.callback = callback;
    }

    /**
     * onFail runs in finally, so the listener hears of the failure even when unbinding throws.
     */
    private void unbindAndFinish() {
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
        int version = InterflowSdk.getInterflowVersion(iBinder);
        // A version below 1, including the 0 returned when the version query fails, ends the
        // attempt as a failure.
        if (version < 1) {
            DebugLog.log("InterflowSdk", "iqiyiInterflowVersion < 1, so failed");
            unbindAndFinish();
            return;
        }
        Parcel parcel = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        Bundle bundle = null;
        try {
            // Older services only return the raw login object, newer ones return the info bundle
            if (version < 3) {
                // The request id is sent to the service and also passed with the login name to
                // TokenCodec.encode, so the bundle handed on carries the encoded name, not the raw
                // one.
                long newRequestId = TokenCodec.newRequestId();
                Bundle obj2 = new Bundle();
                obj2.putLong("KEY_INTERFLOW_REQUEST_ID", newRequestId);
                parcel.writeBundle(obj2);
                if (iBinder.transact(18, parcel, parcel2, 0)) {
                    obj2 = parcel2.readBundle(InterflowObj.class.getClassLoader());
                    InterflowObj parcelable = null;
                    // A missing reply bundle or a missing KEY_INTERFLOW_OBJ leaves bundle null and
                    // ends in failure.
                    if (obj2 != null) {
                        parcelable = (InterflowObj) obj2.getParcelable("KEY_INTERFLOW_OBJ");
                    }
                    if (parcelable != null) {
                        bundle = new Bundle();
                        bundle.putBoolean("KEY_INFO_ISLOGIN", parcelable.isIqiyiLogin);
                        bundle.putString("KEY_INFO_UNAME", TokenCodec.encode(parcelable.iqiyiLoginName, newRequestId));
                    }
                }
            } else if (iBinder.transact(22, parcel, parcel2, 0)) {
                bundle = parcel2.readBundle(InterflowObj.class.getClassLoader());
            }
            if (bundle != null) {
                this.callback.onBundleReceived(bundle);
                // Success unbinds directly rather than through unbindAndFinish, which would also
                // report onFail.
                PassportSdk.getContext().unbindService(this);
            } else {
                unbindAndFinish();
            }
        } catch (RemoteException |
                 IllegalArgumentException |
                 IllegalStateException |
                 SecurityException e) {
            ExceptionLogger.logError("InterflowSdk", e);
            // If the bundle was already delivered, an exception from the later unbind is only
            // logged, so the listener never gets onFail after onBundleReceived.
            if (bundle == null) {
                unbindAndFinish();
            }
        } finally {
            parcel.recycle();
            parcel2.recycle();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        unbindAndFinish();
    }
}
