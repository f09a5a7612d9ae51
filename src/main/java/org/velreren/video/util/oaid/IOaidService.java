/*
 * Binder interface through which a client asks the app's service for three identifier strings and
 * registers a result callback. Stub decodes incoming transactions on the service side and passes
 * each one to the abstract methods. Proxy2 writes the same codes and interface token from the
 * client side. asInterface hands back the local object when the binder is in the same process, so
 * no parcelling happens. The getters are synchronous and read a reply, while the callback
 * registrations are one-way and get no reply.
 */
package org.velreren.video.util.oaid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOaidService extends IInterface {

    String getOaid() throws RemoteException;

    void registerCallback(IOpenDeviceIdCallback callback) throws RemoteException;

    void unregisterCallback(IOpenDeviceIdCallback callback) throws RemoteException;

    String getAaid() throws RemoteException;

    String getVaid() throws RemoteException;

    abstract class Stub extends Binder implements IOaidService {
        private static final String DESCRIPTOR = "org.velreren.video.util.oaid.IOaidService";

        /**
         * Proxy2 and onTransact agree on codes only through these constants, and their order
         * differs from the declared method order, so both sides must change together.
         */
        static final int TRANSACTION_getOaid = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getVaid = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getAaid = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder and the same object when queryLocalInterface finds this
         * descriptor in-process; otherwise it returns a new proxy that marshals every call.
         */
        public static IOaidService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

            if (iin != null && iin instanceof IOaidService) {
                return (IOaidService) iin;
            }

            return new Proxy2(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query, which carries no interface token to
                // check.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);

                    return true;
                }

                case TRANSACTION_getOaid: {
                    // enforceInterface rejects a parcel whose token does not match DESCRIPTOR, so
                    // only callers that wrote this interface's token reach getOaid.
                    data.enforceInterface(DESCRIPTOR);
                    String result = getOaid();
                    // writeNoException must come before the string because Proxy2 calls
                    // readException before readString.
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }

                case TRANSACTION_getVaid: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = getVaid();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }

                case TRANSACTION_getAaid: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = getAaid();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }

                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // A null binder in the parcel becomes a null callback, which the
                    // implementation has to tolerate; no reply is written because the caller sends
                    // this one-way.
                    registerCallback(IOpenDeviceIdCallback.Stub.asInterface(data.readStrongBinder()));
                    return true;
                }

                case TRANSACTION_unregisterCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    unregisterCallback(IOpenDeviceIdCallback.Stub.asInterface(data.readStrongBinder()));
                    return true;
                }

                default:
                    // Any other code falls back to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client-side proxy for the remote binder; each method obtains parcels, transacts, and
         * recycles them in finally, so a RemoteException still returns them to the pool.
         */
        private static class Proxy2 implements IOaidService {
            private IBinder remote;

            Proxy2(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return remote;
            }

            public String getOaid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make this a blocking call: the thread waits until the service has
                    // written the string.
                    remote.transact(TRANSACTION_getOaid, data, reply, 0);
                    // readException rethrows any exception the service recorded, before the result
                    // is read.
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            public void registerCallback(IOpenDeviceIdCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
                    // FLAG_ONEWAY returns without waiting, so no reply parcel is needed and
                    // failures inside the service are not reported back here.
                    remote.transact(TRANSACTION_registerCallback, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            public void unregisterCallback(IOpenDeviceIdCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
                    remote.transact(TRANSACTION_unregisterCallback, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            public String getAaid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getAaid, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            public String getVaid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getVaid, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }
        }
    }
}
