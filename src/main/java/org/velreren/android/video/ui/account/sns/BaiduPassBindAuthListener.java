/*
 * Authorization listener for the bind screen. It holds the activity but overrides no
 * AuthorizationListener methods.
 */
package org.velreren.android.video.ui.account.sns;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

class BaiduPassBindAuthListener extends AuthorizationListener
{
	final BaiduPassBindActivity activity;
	
	BaiduPassBindAuthListener(BaiduPassBindActivity activity)
	{
		this.activity = activity;
	}
}
