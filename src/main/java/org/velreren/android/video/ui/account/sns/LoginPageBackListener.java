/*
 * Closes the custom login page whenever the SAPI web view reports a back action through its
 * OnBackCallback.
 */
package org.velreren.android.video.ui.account.sns;

import com.baidu.sapi2.SapiWebView;

class LoginPageBackListener implements SapiWebView.OnBackCallback
{
	final CustomLoginPageActivity activity;
	
	LoginPageBackListener(CustomLoginPageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onBack()
	{
		activity.finish();
	}
}
