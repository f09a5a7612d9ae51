/*
 * Bound service that lets other processes subscribe to user-info changes. Each bind returns a
 * TrackerBinder that edits the shared callbacks list. CallbackBroadcaster, created in onCreate,
 * walks that list on every change. onDestroy unsubscribes the observer and then kills the list.
 */
package com.iqiyi.passportsdk.internal.ipc;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;

import org.velreren.video.module.userinfo.UserInfoObserver;

public class UserTrackerService extends Service {
	private UserInfoObserver tracker;

	@Override
	public IBinder onBind(Intent intent) {
		return new TrackerBinder(this);
	}

	@Override
	public void onCreate() {
		// The broadcaster reads callbacks through this service, so it depends on the field
		// initializer having already created the list.
		tracker = new CallbackBroadcaster(this);
		super.onCreate();
	}

	/**
	 * RemoteCallbackList drops a callback when its process dies.
	 */
	RemoteCallbackList<IUserTrackerCb> callbacks = new RemoteCallbackList<IUserTrackerCb>();

	@Override
	public void onDestroy() {
		// Unsubscribing first stops new broadcasts before kill unregisters every callback.
		tracker.unsubscribe();
		if (callbacks != null) {
			callbacks.kill();
		}
		super.onDestroy();
	}
}
