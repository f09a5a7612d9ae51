/*
 * Binder interface through which a remote service reports a result code for a package back to this
 * process. The stub side receives transaction 1, checks the interface token, reads the package
 * name and then the result, and calls reportResult. asInterface hands back the local object when
 * one with the same descriptor lives in this process, and otherwise wraps the binder in a proxy.
 */
package com.velreren.baselib.vivoinstaller;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ClientInterface extends IInterface {
    void reportResult(String packageName, int result);

    public abstract static class ClientInterfaceStub extends Binder
        implements ClientInterface {
        public ClientInterfaceStub() {
            // Registers this object under the descriptor, so queryLocalInterface in the same
            // process returns it directly.
            this.attachInterface(this, "com.bbk.appstore.openinterface.IClientInterface");
        }

        public static ClientInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.bbk.appstore.openinterface.IClientInterface");
                // A local object is returned only when it also implements ClientInterface; any
                // other binder is wrapped in a proxy.
                return iin != null && iin instanceof ClientInterface ? (ClientInterface) iin : new ClientInterfaceProxy(obj);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
            switch (code) {
                case 1:
                    // The payload order is a string then an int, and a sender that writes them in
                    // another order gets misread fields. enforceInterface throws SecurityException
                    // when the caller's token does not match.
                    data.enforceInterface("com.bbk.appstore.openinterface.IClientInterface");
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    this.reportResult(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                // Replies with the descriptor string itself, so the other side can query which
                // interface this binder serves.
                case 1598968902:
                    reply.writeString("com.bbk.appstore.openinterface.IClientInterface");
                    return true;
                default:
                    // Unknown codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Wraps a binder from another process; asBinder returns that binder rather than this
         * object.
         */
        private static class ClientInterfaceProxy implements ClientInterface {
            private IBinder remote;

            ClientInterfaceProxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public void reportResult(String packageName, int result) {
            }
        }
    }
}
