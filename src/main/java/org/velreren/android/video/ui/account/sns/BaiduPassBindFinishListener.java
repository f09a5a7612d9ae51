/*
 * Closes the bind activity when the SAPI web view signals through OnFinishCallback that its flow
 * has finished.
 */
package org.velreren.android.video.ui.account.sns;

import com.baidu.sapi2.SapiWebView;

class BaiduPassBindFinishListener implements SapiWebView.OnFinishCallback
{
	final BaiduPassBindActivity activity;
	
	BaiduPassBindFinishListener(BaiduPassBindActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onFinish()
	{
		activity.finish();
	}
}
