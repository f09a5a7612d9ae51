/*
 * Defines the binder callback that carries an IPCResponse back to the process that sent a request.
 * The stub lives in the caller's process, where onTransact unpacks each incoming transaction and
 * calls that caller's onSuccess or onFail. The host process wraps the binder it receives with
 * asInterface. It gets either the local stub or a Proxy whose calls pack the response into a
 * parcel and transact it. Both ends must agree on the descriptor and the two transaction codes.
 */
package org.velreren.video.module.icommunication.ipc.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import org.velreren.video.module.icommunication.ipc.IPCResponse;

/**
 * The binder a caller in another process passes along with a request, as aidl would generate it:
 * the host process answers through it with success or failure.
 */
public interface CallbackAidl extends IInterface {

    void onSuccess(IPCResponse response) throws RemoteException;

    void onFail(IPCResponse response) throws RemoteException;

    abstract class CallbackAidlStub extends Binder implements CallbackAidl {
        /**
         * The interface token that the proxy writes and onTransact checks; both ends must use the
         * same string.
         */
        private static final String DESCRIPTOR = "org.velreren.video.module.icommunication.ipc.remote.CallbackAidl";
        /**
         * The codes the proxy sends and onTransact tests; swapping them would swap success and
         * failure across processes.
         */
        static final int TRANSACTION_SUCCESS = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_FAIL = IBinder.FIRST_CALL_TRANSACTION + 1;

        public CallbackAidlStub() {
            // Registers this stub under the descriptor, so queryLocalInterface finds it within the
            // same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static CallbackAidl asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the stub's own process the binder is the stub itself, so calls go straight to it
            // with no parcels.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof CallbackAidl) {
                return (CallbackAidl) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION asks the binder for its descriptor and is answered before any
            // token check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_SUCCESS || code == TRANSACTION_FAIL) {
                // Throws SecurityException when the parcel's token is not this descriptor, before
                // anything is read.
                data.enforceInterface(DESCRIPTOR);
                // Rebuilding the response needs IPCResponse's class loader; null comes back when
                // null was written.
                IPCResponse response = data.readParcelable(IPCResponse.class.getClassLoader());
                if (code == TRANSACTION_SUCCESS) {
                    onSuccess(response);
                } else {
                    onFail(response);
                }
                reply.writeNoException();
                return true;
            }
            // Unknown codes fall through to Binder, which handles the system's own transactions.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements CallbackAidl {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onSuccess(IPCResponse response) throws RemoteException {
                call(TRANSACTION_SUCCESS, response);
            }

            @Override
            public void onFail(IPCResponse response) throws RemoteException {
                call(TRANSACTION_FAIL, response);
            }

            private void call(int code, IPCResponse response) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeParcelable(response, 0);
                    // Flags 0 make this call wait until the remote onTransact returns.
                    mRemote.transact(code, data, reply, 0);
                    // Rethrows here any exception the remote side wrote into the reply.
                    reply.readException();
                } finally {
                    // Runs even when transact throws, so both parcels always go back to the pool.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
