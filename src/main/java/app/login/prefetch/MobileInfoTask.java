/*
 * Runnable that captures the arguments of MobileLoginHelper.fetchMobilePhone and calls
 * fetchPhoneBySimType with them when the worker runs it.
 */
package app.login.prefetch;

import android.content.Context;

import org.velreren.video.module.icommunication.Callback;

class MobileInfoTask implements Runnable {

	final MobileLoginHelper owner;
	final Context context;
	final int simType;
	final Callback callback;

	MobileInfoTask(MobileLoginHelper owner, Context context, int simType, Callback callback) {
		this.owner = owner;
		this.context = context;
		this.simType = simType;
		this.callback = callback;
	}

	@Override
	public void run() {
		owner.fetchPhoneBySimType(context, simType, callback);
	}

}
