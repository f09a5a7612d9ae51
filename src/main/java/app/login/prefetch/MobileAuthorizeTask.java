/*
 * Runnable that holds every argument of MobileLoginHelper.authorizeMobile, so that
 * authorizeBySimType can run later on the worker given to runOnWorker. All fields are final, so
 * the task passes on exactly the references captured when it was created.
 */
package app.login.prefetch;

import android.content.Context;

import com.iqiyi.passportsdk.thirdparty.LoginUiCallback;
import org.velreren.video.module.icommunication.Callback;

class MobileAuthorizeTask implements Runnable {
	final MobileLoginHelper owner;
	final Context context;
	final int simType;
	final String accessCode;
	final int method;
	final LoginUiCallback presenter;
	final Callback callback;

	MobileAuthorizeTask(MobileLoginHelper owner, Context context, int simType, String accessCode, int method, LoginUiCallback presenter, Callback callback) {
		this.owner = owner;
		this.context = context;
		this.simType = simType;
		this.accessCode = accessCode;
		this.method = method;
		this.presenter = presenter;
		this.callback = callback;
	}

	@Override
	public void run() {
		owner.authorizeBySimType(context, simType, accessCode, method, presenter, callback);
	}
}
