/*
 * Binder interface the service uses to push an OaidInfo result back into a client. The stub reads
 * a presence flag followed by the parcelled fields. The proxy writes the same layout: 1 and then
 * the fields for a non-null value, or 0 alone for null. onResult is synchronous, unlike the
 * registration calls, so the sender waits on each client's reply.
 */
package org.velreren.video.util.oaid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOpenDeviceIdCallback extends IInterface {

    void onResult(OaidInfo ids) throws RemoteException;

    abstract class Stub extends Binder implements IOpenDeviceIdCallback {
        private static final String DESCRIPTOR = "org.velreren.video.util.oaid.IOpenDeviceIdCallback";

        static final int TRANSACTION_onResult = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Same lookup as the service interface: null stays null, an in-process stub is returned
         * directly, and anything else gets a proxy.
         */
        public static IOpenDeviceIdCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

            if (iin != null && iin instanceof IOpenDeviceIdCallback) {
                return (IOpenDeviceIdCallback) iin;
            }

            return new Proxy2(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);

                    return true;
                }

                case TRANSACTION_onResult: {
                    data.enforceInterface(DESCRIPTOR);

                    OaidInfo info;

                    // The leading int is the null marker written by Proxy2.onResult; any non-zero
                    // value means the OaidInfo fields follow.
                    if (0 != data.readInt()) {
                        info = OaidInfo.CREATOR.createFromParcel(data);
                    }
                    else {
                        info = null;
                    }

                    // writeNoException comes after onResult, so the caller's readException reports
                    // success only once the callback has run.
                    onResult(info);
                    reply.writeNoException();

                    return true;
                }

                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy2 implements IOpenDeviceIdCallback {
            private IBinder remote;

            Proxy2(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return remote;
            }

            public void onResult(OaidInfo ids) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    // The fields must be written in the order OaidInfo.readFromParcel reads them,
                    // since the stub rebuilds the object through CREATOR.
                    if (ids != null) {
                        data.writeInt(1);
                        ids.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }

                    remote.transact(TRANSACTION_onResult, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
