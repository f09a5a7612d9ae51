/*
 * Binder interface with a single onResult(Bundle) method, in the usual stub/proxy pattern. Stub is
 * the local side: it registers itself under a fixed descriptor and answers incoming transactions.
 * asInterface returns the local object when the binder lives in this process, and wraps a remote
 * binder in Proxy2 otherwise.
 */
package app.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IpcCallback extends IInterface {
  public void onResult(Bundle response);

  public static abstract class Stub extends Binder implements IpcCallback {
    private static class Proxy2 implements IpcCallback {
      private IBinder binder;

      Proxy2(IBinder binder) {
        this.binder = binder;
      }

      @Override
      public IBinder asBinder() {
        return binder;
      }

      // 代理端没有实现此调用
      @Override
      public void onResult(Bundle response) {
        throw new AbstractMethodError();
      }
    }

    public Stub() {
      // Registering here lets queryLocalInterface find this object by the descriptor, which
      // asInterface relies on to skip the proxy.
      this.attachInterface(this, "com.vivo.vms.IPCCallback");
    }

    public static IpcCallback asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      }
      IInterface ipc = binder.queryLocalInterface("com.vivo.vms.IPCCallback");
      if (ipc != null && ipc instanceof IpcCallback) {
        return (IpcCallback) ipc;
      }
      return new Proxy2(binder);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch (code) {
        // Incoming arguments are not read. A fresh empty Bundle goes to onResult, and the reply
        // then carries the no-exception header, a presence marker of 1 and that Bundle, which the
        // implementation may have filled.
        case 1: {
          data.enforceInterface("com.vivo.vms.IPCCallback");
          Bundle bundle = new Bundle();
          this.onResult(bundle);
          reply.writeNoException();
          reply.writeInt(1);
          bundle.writeToParcel(reply, 1);
          return true;
        }
        // This equals IBinder.INTERFACE_TRANSACTION, so a caller can ask for the descriptor and
        // check it.
        case 1598968902: {
          reply.writeString("com.vivo.vms.IPCCallback");
          return true;
        }
      }
      return super.onTransact(code, data, reply, flags);
    }
  }

}
