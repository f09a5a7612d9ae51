/*
 * Forwards each user-info change reported to this observer to every remote callback registered on
 * the owning service, sending the old and new info to each one through the service's shared
 * callback list.
 */
package com.iqiyi.passportsdk.internal.ipc;

import android.os.RemoteException;

import app.passport.settings.ExceptionLogger;

import com.iqiyi.passportsdk.model.UserInfo;

import org.velreren.video.module.userinfo.UserInfoObserver;

class CallbackBroadcaster extends UserInfoObserver
{
	final UserTrackerService service;
	
	CallbackBroadcaster(UserTrackerService service)
	{
		this.service = service;
	}

	@Override
	protected void handleUserInfoChanged(UserInfo oldInfo, UserInfo newInfo)
	{
		int callbackCount = this.service.callbacks.beginBroadcast();

		for (int j = 0; j < callbackCount; ++j)
		{
			try
			{
				this.service.callbacks.getBroadcastItem(j).onUserInfoChanged(oldInfo, newInfo);
			} catch (RemoteException e)
			{
				ExceptionLogger.logError(e);
			}
		}

		// finishBroadcast must always pair with beginBroadcast. A RemoteException from one client
		// is only logged, so one dead client does not stop delivery to the others.
		this.service.callbacks.finishBroadcast();
	}
}
