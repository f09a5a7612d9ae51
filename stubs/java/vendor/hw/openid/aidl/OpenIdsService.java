// Stand-in for the binder interface of Huawei's OpenID service (vendor.hw.openid.aidl), a device
// service that only Huawei phones have: the OAID and whether tracking is limited, over the binder
// as aidl would marshal them.
package vendor.hw.openid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OpenIdsService extends IInterface {

    String getOaid() throws RemoteException;

    boolean isTrackLimited() throws RemoteException;

    /**
     * Unlike an aidl-generated Stub, this one has no constructor that calls attachInterface and no
     * onTransact, so a subclass serves no calls and asInterface wraps even a local one in the
     * proxy below.
     */
    abstract class Stub extends android.os.Binder implements OpenIdsService {
        private static final String DESCRIPTOR = "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";

        public static OpenIdsService asInterface(final IBinder remote) {
            if (remote == null) {
                return null;
            }
            IInterface local = remote.queryLocalInterface(DESCRIPTOR);
            if (local instanceof OpenIdsService) {
                return (OpenIdsService) local;
            }
            return new OpenIdsService() {
                @Override
                public IBinder asBinder() {
                    return remote;
                }

                @Override
                public String getOaid() throws RemoteException {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(DESCRIPTOR);
                        remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                        reply.readException();
                        return reply.readString();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                }

                @Override
                public boolean isTrackLimited() throws RemoteException {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(DESCRIPTOR);
                        remote.transact(IBinder.FIRST_CALL_TRANSACTION + 1, data, reply, 0);
                        reply.readException();
                        return reply.readInt() != 0;
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                }
            };
        }
    }
}
