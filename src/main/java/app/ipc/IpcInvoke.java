/*
 * Binder interface for one request/response call. invoke sends an optional Bundle and an optional
 * IpcCallback, and gets an optional Bundle back. Proxy2 writes the call as transaction 1 on a
 * remote binder, and Stub.onTransact reads the same layout and runs the local invoke. Both sides
 * must therefore keep the same order: interface token, presence int, Bundle, callback binder, then
 * on return the exception header, presence int and Bundle.
 */
package app.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IpcInvoke extends IInterface {
  public Bundle invoke(Bundle request, IpcCallback callback) throws RemoteException;

  public static abstract class Stub extends Binder implements IpcInvoke {
    private static class Proxy2 implements IpcInvoke {
      private IBinder binder;

      Proxy2(IBinder binder) {
        this.binder = binder;
      }

      @Override
      public IBinder asBinder() {
        return binder;
      }

      @Override
      public Bundle invoke(Bundle request, IpcCallback callback) throws RemoteException {
        Bundle result;
        // Both parcels come from the shared pool and are recycled in the finally block, even when
        // transact or readException throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.vivo.vms.IPCInvoke");
          // The int 1 or 0 marks whether a Bundle follows, so a null request arrives as null on
          // the other side.
          if (request != null) {
            data.writeInt(1);
            request.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          // The receiver turns this binder back into an IpcCallback through
          // IpcCallback.Stub.asInterface. A null binder there yields a null callback.
          data.writeStrongBinder(callback != null ? callback.asBinder() : null);
          // Flags 0 make this a blocking call that returns only after the remote side has written
          // its reply.
          this.binder.transact(1, data, reply, 0);
          // Rethrows any exception the remote side wrote, before the result is read.
          reply.readException();
          if (reply.readInt() != 0) {
            result = Bundle.CREATOR.createFromParcel(reply);
          } else {
            result = null;
          }
        } finally {
          reply.recycle();
          data.recycle();
        }
        return result;
      }
    }

    public Stub() {
      this.attachInterface(this, "com.vivo.vms.IPCInvoke");
    }

    public static IpcInvoke asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      }
      IInterface ipc = binder.queryLocalInterface("com.vivo.vms.IPCInvoke");
      if (ipc != null && ipc instanceof IpcInvoke) {
        return (IpcInvoke) ipc;
      }
      return new Proxy2(binder);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      Bundle request = null;
      switch (code) {
        case 1: {
          data.enforceInterface("com.vivo.vms.IPCInvoke");
          if (data.readInt() != 0) {
            request = Bundle.CREATOR.createFromParcel(data);
          }
          // The callback argument is null when the caller wrote a null binder.
          Bundle response = this.invoke(request, IpcCallback.Stub.asInterface(data.readStrongBinder()));
          reply.writeNoException();
          if (response != null) {
            reply.writeInt(1);
            // Flag 1 marks the Bundle as a return value, matching the presence int 1 that the
            // proxy checks before reading it.
            response.writeToParcel(reply, 1);
          } else {
            reply.writeInt(0);
          }
          return true;
        }
        case 1598968902: {
          reply.writeString("com.vivo.vms.IPCInvoke");
          return true;
        }
      }
      // Unknown codes, including the ones the base Binder handles itself, go to the superclass.
      return super.onTransact(code, data, reply, flags);
    }
  }

}
