/*
 * Declares the binder contract that remote clients use to register and unregister change
 * callbacks, along with its local Stub and remote Proxy2. asInterface returns the local object
 * when the binder lives in the same process and wraps it in Proxy2 otherwise. Proxy2 writes the
 * interface token and the callback binder into a parcel and transacts. Stub.onTransact checks that
 * token, rebuilds the callback with IUserTrackerCb.Stub.asInterface and dispatches to the
 * subclass's register or unregister. Both sides must agree on the descriptor and the transaction
 * codes.
 */
package com.iqiyi.passportsdk.internal.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IUserTracker extends IInterface
{
	public void register(IUserTrackerCb cb) throws RemoteException;

	public void unregister(IUserTrackerCb cb) throws RemoteException;

	public static abstract class Stub extends Binder implements IUserTracker
	{
		/**
		 * The descriptor is written as the interface token by Proxy2 and checked by
		 * enforceInterface, so it must match on both sides.
		 */
		private static final String DESCRIPTOR = "com.iqiyi.passportsdk.internal.ipc.IUserTracker";

		public Stub()
		{
			this.attachInterface(this, DESCRIPTOR);
		}

		public static IUserTracker asInterface(IBinder obj)
		{
			if (obj == null)
			{
				return null;
			}

			// A non-null result means caller and service share a process, so calls go straight to
			// the Stub with no parceling.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin != null && iin instanceof IUserTracker)
			{
				return (IUserTracker) iin;
			}

			// Otherwise every call becomes a binder transaction to the other process.
			return new Proxy2(obj);
		}

		@Override
		public IBinder asBinder()
		{
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
		{
			switch (code)
			{
			// Answers the framework's descriptor query; any code not matched below falls through
			// to Binder's default handling.
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_register:
				// enforceInterface fails the call when the token the proxy wrote does not match
				// this descriptor.
				data.enforceInterface(DESCRIPTOR);
				// A null binder in the parcel gives a null callback, because asInterface returns
				// null for it.
				this.register(IUserTrackerCb.Stub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				return true;
			case TRANSACTION_unregister:
				data.enforceInterface(DESCRIPTOR);
				this.unregister(IUserTrackerCb.Stub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				return true;
			}

			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy2 implements IUserTracker
		{
			private IBinder remote;

			Proxy2(IBinder obj)
			{
				this.remote = obj;
			}

			@Override
			public IBinder asBinder()
			{
				return this.remote;
			}

			@Override
			public void register(IUserTrackerCb cb) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					// A null callback is sent as a null binder rather than rejected.
					data.writeStrongBinder(cb != null ? cb.asBinder() : null);
					this.remote.transact(TRANSACTION_register, data, reply, 0);
					// Rethrows here any exception the remote side reported through the reply
					// parcel.
					reply.readException();
				} finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void unregister(IUserTrackerCb cb) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeStrongBinder(cb != null ? cb.asBinder() : null);
					this.remote.transact(TRANSACTION_unregister, data, reply, 0);
					reply.readException();
				} finally
				{
					reply.recycle();
					data.recycle();
				}
			}

		}

		/**
		 * Codes start at FIRST_CALL_TRANSACTION and must stay in step with the switch in
		 * onTransact.
		 */
		static final int TRANSACTION_register = (FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_unregister = (FIRST_CALL_TRANSACTION + 1);
	}

}
