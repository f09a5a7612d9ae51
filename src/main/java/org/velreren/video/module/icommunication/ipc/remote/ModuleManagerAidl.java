/*
 * Defines the binder contract between a client process and the host process's module manager. In
 * the host, the stub's onTransact reads an IPCRequest and calls the implementation's send or
 * dispatch. In a client, asInterface wraps the remote binder in a Proxy that writes the request
 * and, for send, reads back the IPCResponse. send returns the module's answer, while dispatch
 * returns nothing. The descriptor, the codes and the write and read order of each transaction must
 * match on both sides.
 */
package org.velreren.video.module.icommunication.ipc.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import org.velreren.video.module.icommunication.ipc.IPCRequest;
import org.velreren.video.module.icommunication.ipc.IPCResponse;

/**
 * The binder interface of the host process's module manager, as aidl would generate it: send
 * asks a module for data and waits for the answer, dispatch hands a module a request one-way.
 */
public interface ModuleManagerAidl extends IInterface {

    IPCResponse send(IPCRequest request) throws RemoteException;

    void dispatch(IPCRequest request) throws RemoteException;

    abstract class ModuleManagerAidlStub extends Binder implements ModuleManagerAidl {
        /**
         * The interface token written by the proxy and enforced by the stub.
         */
        private static final String DESCRIPTOR = "org.velreren.video.module.icommunication.ipc.remote.ModuleManagerAidl";
        /**
         * Both sides branch on these codes, so they must not be renumbered on one side only.
         */
        static final int TRANSACTION_SEND = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_DISPATCH = IBinder.FIRST_CALL_TRANSACTION + 1;

        public ModuleManagerAidlStub() {
            // Registers the stub so that a caller in the host process gets it back directly from
            // asInterface.
            attachInterface(this, DESCRIPTOR);
        }

        public static ModuleManagerAidl asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Within the host process this returns the manager itself, and calls skip parceling.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ModuleManagerAidl) {
                return (ModuleManagerAidl) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the descriptor query without a token check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_SEND: {
                    // Rejects with SecurityException a parcel whose token is not this descriptor.
                    data.enforceInterface(DESCRIPTOR);
                    // A null request comes back as null and is passed on to send as is.
                    IPCRequest request = data.readParcelable(IPCRequest.class.getClassLoader());
                    IPCResponse response = send(request);
                    // The exception header goes before the response because the proxy reads it
                    // first and then the parcelable. A null response is written as null and
                    // reaches the client as null.
                    reply.writeNoException();
                    reply.writeParcelable(response, 0);
                    return true;
                }
                case TRANSACTION_DISPATCH: {
                    data.enforceInterface(DESCRIPTOR);
                    IPCRequest request = data.readParcelable(IPCRequest.class.getClassLoader());
                    // No result is written for dispatch; the reply holds only the exception
                    // header.
                    dispatch(request);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Other codes, including the system's own, go to Binder.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ModuleManagerAidl {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public IPCResponse send(IPCRequest request) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeParcelable(request, 0);
                    // Flags 0: the client blocks until the host has run send and written its
                    // answer.
                    mRemote.transact(TRANSACTION_SEND, data, reply, 0);
                    // Must come before readParcelable, matching the order in which the stub wrote
                    // the reply.
                    reply.readException();
                    return reply.readParcelable(IPCResponse.class.getClassLoader());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void dispatch(IPCRequest request) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeParcelable(request, 0);
                    // Flags 0 make this synchronous too: the client waits until the host's
                    // dispatch returns, though no answer is read.
                    mRemote.transact(TRANSACTION_DISPATCH, data, reply, 0);
                    // Rethrows any exception the host recorded while dispatching.
                    reply.readException();
                } finally {
                    // Runs whether or not transact throws, returning both parcels to the pool.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
