/*
 * Binder interface for download control, package status queries, client callback registration,
 * search and status reporting. It is split into a stub that decodes incoming transactions and a
 * proxy that encodes outgoing ones. Both sides share one wire format: each call starts with the
 * interface token, and each Parcelable argument is preceded by an int that is 1 when an object
 * follows and 0 for null. Transaction codes must agree on both ends, so renumbering one side
 * breaks every caller on the other.
 */
package com.velreren.baselib.vivoinstaller;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ServiceInterface extends IInterface {
    void startDownload(PackageData pkg);

    void pauseDownload(PackageData pkg);

    void cancelDownload(PackageData pkg);

    int queryPackageStatus(PackageData pkg);

    void registerClient(ClientInterface client);

    void unregisterClient(ClientInterface client);

    void search(SearchData searchData);

    void reportStatus(int status, String first, String second);

    public abstract static class ServiceInterfaceStub extends Binder implements ServiceInterface {
        public ServiceInterfaceStub() {
            // Registers this object under the descriptor, so callers in the same process get it
            // back from queryLocalInterface without marshalling.
            this.attachInterface(this, "com.bbk.appstore.openinterface.IServiceInterface");
        }

        /**
         * Returns null for a null binder, the local implementation when the binder lives in this
         * process, and otherwise a proxy that sends transactions to it.
         */
        public static ServiceInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.bbk.appstore.openinterface.IServiceInterface");
                return iin != null && iin instanceof ServiceInterface ? (ServiceInterface) iin : new ServiceInterfaceProxy(obj);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches by code: 1 registerClient, 2 unregisterClient, 3 startDownload, 4
         * pauseDownload, 5 reportStatus, 6 cancelDownload, 7 queryPackageStatus, 8 search. Each
         * case checks the interface token, reads arguments in the order the sender wrote them,
         * calls the method, and writes the no-exception marker before any result.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            int _result;
            switch (code) {
                case 1:
                    data.enforceInterface("com.bbk.appstore.openinterface.IServiceInterface");
                    // The incoming binder becomes a ClientInterface: the local object if the
                    // client is in this process, otherwise a proxy.
                    ClientInterface _arg0 = ClientInterface.ClientInterfaceStub.asInterface(data.readStrongBinder());
                    this.registerClient(_arg0);
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.bbk.appstore.openinterface.IServiceInterface");
                    _arg0 = ClientInterface.ClientInterfaceStub.asInterface(data.readStrongBinder());
                    this.unregisterClient(_arg0);
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface("com.bbk.appstore.openinterface.IServiceInterface");
                    PackageData _arg01;
                    // A leading 0 means the caller passed null, and null reaches startDownload;
                    // any other int means a PackageData follows.
                    if (0 != data.readInt()) {
                        _arg01 = PackageData.CREATOR.createFromParcel(data);
                    } else {
                        _arg01 = null;
                    }

                    this.startDownload(_arg01);
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface("com.bbk.appstore.openinterface.IServiceInterface");
                    PackageData _arg02;
                    if (0 != data.readInt()) {
                        _arg02 = PackageData.CREATOR.createFromParcel(data);
                    } else {
                        _arg02 = null;
                    }

                    this.pauseDownload(_arg02);
                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface("com.bbk.appstore.openinterface.IServiceInterface");
                    // Arguments arrive as int, string, string, in that order.
                    int _arg03 = data.readInt();
                    String _arg12 = data.readString();
                    String _arg2 = data.readString();
                    this.reportStatus(_arg03, _arg12, _arg2);
                    reply.writeNoException();
                    return true;
                case 6:
                    data.enforceInterface("com.bbk.appstore.openinterface.IServiceInterface");
                    PackageData _arg04;
                    if (0 != data.readInt()) {
                        _arg04 = PackageData.CREATOR.createFromParcel(data);
                    } else {
                        _arg04 = null;
                    }

                    this.cancelDownload(_arg04);
                    reply.writeNoException();
                    return true;
                case 7:
                    data.enforceInterface("com.bbk.appstore.openinterface.IServiceInterface");
                    PackageData _arg05;
                    if (0 != data.readInt()) {
                        _arg05 = PackageData.CREATOR.createFromParcel(data);
                    } else {
                        _arg05 = null;
                    }

                    // The result int is written after the no-exception marker, which is the order
                    // the proxy reads them back.
                    _result = this.queryPackageStatus(_arg05);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                case 8:
                    data.enforceInterface("com.bbk.appstore.openinterface.IServiceInterface");
                    SearchData _arg06;
                    if (0 != data.readInt()) {
                        _arg06 = SearchData.CREATOR.createFromParcel(data);
                    } else {
                        _arg06 = null;
                    }

                    this.search(_arg06);
                    reply.writeNoException();
                    // After search, the SearchData is written back behind the same 1 or 0 null
                    // flag, so the caller can read its fields from the reply.
                    if (_arg06 != null) {
                        reply.writeInt(1);
                        _arg06.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case 1598968902:
                    // Replies with the descriptor string, so the other side can learn which
                    // interface this binder serves.
                    reply.writeString("com.bbk.appstore.openinterface.IServiceInterface");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client-side implementation that marshals calls into transactions on the wrapped binder.
         */
        private static class ServiceInterfaceProxy implements ServiceInterface {
            private IBinder remote;

            ServiceInterfaceProxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * Returns the int the service wrote, or -1 when transact throws RemoteException. An
             * exception the service recorded is rethrown by readException and is not turned into
             * -1.
             */
            public int queryPackageStatus(PackageData pkg) {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int result;
                try {
                    _data.writeInterfaceToken("com.bbk.appstore.openinterface.IServiceInterface");
                    if (pkg != null) {
                        _data.writeInt(1);
                        pkg.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // With flags 0 rather than FLAG_ONEWAY, transact blocks until the reply
                    // arrives.
                    this.remote.transact(7, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt();
                } catch (RemoteException e) {
                    e.printStackTrace();
                    result = -1;
                    // The return inside catch still runs the finally block, so both parcels are
                    // recycled on every path.
                    return result;
                } finally {
                    // Parcels taken with obtain go back to a shared pool through recycle and must
                    // not be used afterwards.
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            /**
             * Uses the same marshalling as queryPackageStatus with code 4. The reply carries only
             * the exception marker, and a RemoteException is printed and then ignored.
             */
            public void pauseDownload(PackageData pkg) {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.bbk.appstore.openinterface.IServiceInterface");
                    if (pkg != null) {
                        _data.writeInt(1);
                        pkg.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    this.remote.transact(4, _data, _reply, 0);
                    _reply.readException();
                } catch (RemoteException e) {
                    e.printStackTrace();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public void startDownload(PackageData pkg) {
            }

            public void cancelDownload(PackageData pkg) {
            }

            public void registerClient(ClientInterface client) {
            }

            public void unregisterClient(ClientInterface client) {
            }

            public void search(SearchData searchData) {
            }

            public void reportStatus(int status, String first, String second) {
            }
        }
    }
}
