/*
 * Declares the binder callback a client implements so it can be told when user info changes.
 * Proxy2 marshals the old and new UserInfo and Stub.onTransact unmarshals them in the same order
 * before calling the client's onUserInfoChanged. Each value is preceded by an int flag, 1 if
 * present and 0 if null, so either side of a change can be absent.
 */
package com.iqiyi.passportsdk.internal.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.iqiyi.passportsdk.model.UserInfo;

public interface IUserTrackerCb extends IInterface
{
	public void onUserInfoChanged(UserInfo oldInfo, UserInfo newInfo) throws RemoteException;
	
	public static abstract class Stub extends Binder implements IUserTrackerCb
	{
		private static final String DESCRIPTOR = "com.iqiyi.passportsdk.internal.ipc.IUserTrackerCb";

		public Stub()
		{
			this.attachInterface(this, DESCRIPTOR);
		}

		public static IUserTrackerCb asInterface(IBinder obj)
		{
			if (obj == null)
			{
				return null;
			}

			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin != null && iin instanceof IUserTrackerCb)
			{
				return (IUserTrackerCb) iin;
			}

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
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_onUserInfoChanged:
				data.enforceInterface(DESCRIPTOR);
				// The flag must be read before each body and in the same order the proxy wrote
				// them: old first, then new.
				UserInfo oldInfo = (0 != data.readInt()) ? UserInfo.CREATOR.createFromParcel(data) : null;
				UserInfo newInfo = (0 != data.readInt()) ? UserInfo.CREATOR.createFromParcel(data) : null;
				this.onUserInfoChanged(oldInfo, newInfo);
				reply.writeNoException();
				return true;
			}

			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy2 implements IUserTrackerCb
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
			public void onUserInfoChanged(UserInfo oldInfo, UserInfo newInfo) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					// The int flag written before each parcelable lets the receiver tell null
					// apart from an empty UserInfo.
					if (null != oldInfo)
					{
						data.writeInt(1);
						oldInfo.writeToParcel(data, 0);
					}
					else
					{
						data.writeInt(0);
					}
					if (null != newInfo)
					{
						data.writeInt(1);
						newInfo.writeToParcel(data, 0);
					}
					else
					{
						data.writeInt(0);
					}
					// Flags 0 make this a synchronous call, so the broadcaster's loop waits for
					// each client in turn.
					this.remote.transact(TRANSACTION_onUserInfoChanged, data, reply, 0);
					reply.readException();
				} finally
				{
					reply.recycle();
					data.recycle();
				}
			}

		}

		static final int TRANSACTION_onUserInfoChanged = (FIRST_CALL_TRANSACTION + 0);
	}

}
