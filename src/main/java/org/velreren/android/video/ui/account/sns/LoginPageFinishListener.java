/*
 * Closes the custom login page when the SAPI web view signals through OnFinishCallback that its
 * flow has finished.
 */
package org.velreren.android.video.ui.account.sns;

import com.baidu.sapi2.SapiWebView;

class LoginPageFinishListener implements SapiWebView.OnFinishCallback
{
	final CustomLoginPageActivity activity;
	
	LoginPageFinishListener(CustomLoginPageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onFinish()
	{
		activity.finish();
	}
}
