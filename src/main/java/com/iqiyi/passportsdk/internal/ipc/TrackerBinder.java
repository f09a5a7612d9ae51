/*
 * Binder handed to clients in onBind, adding and removing their callbacks in the owning service's
 * shared RemoteCallbackList.
 */
package com.iqiyi.passportsdk.internal.ipc;

class TrackerBinder extends IUserTracker.Stub
{
	final UserTrackerService service;

	TrackerBinder(UserTrackerService service)
	{
		this.service = service;
	}

	@Override
	public void register(IUserTrackerCb cb)
	{
		this.service.callbacks.register(cb);
	}

	@Override
	public void unregister(IUserTrackerCb cb)
	{
		this.service.callbacks.unregister(cb);
	}
	

}
