/*
 * On click, steps the login page's web view back one history entry. Once no history remains, it
 * reports a result to the passport binder and closes the page.
 */
package org.velreren.android.video.ui.account.sns;

import android.view.View;

import com.iqiyi.passportsdk.thirdparty.baidu.BaiduPassportBinder;

class LoginPageClickListener implements View.OnClickListener
{
	final CustomLoginPageActivity activity;
	
	LoginPageClickListener(CustomLoginPageActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) 
	{
		if (activity.webView.canGoBack())
			activity.webView.goBack();
		else
		{
			BaiduPassportBinder.getInstance().handleResult(2015, 0);
			activity.finish();
		}
	}
}
