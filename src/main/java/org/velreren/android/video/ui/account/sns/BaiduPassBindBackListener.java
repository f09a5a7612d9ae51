/*
 * Closes the bind activity whenever the SAPI web view reports a back action through its
 * OnBackCallback.
 */
package org.velreren.android.video.ui.account.sns;

import com.baidu.sapi2.SapiWebView;

class BaiduPassBindBackListener implements SapiWebView.OnBackCallback
{
	final BaiduPassBindActivity activity;
	
	BaiduPassBindBackListener(BaiduPassBindActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onBack()
	{
		activity.finish();
	}
}
