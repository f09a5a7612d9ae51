/*
 * Authorization listener for the custom login page. It holds the activity but overrides no
 * AuthorizationListener methods.
 */
package org.velreren.android.video.ui.account.sns;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

class LoginPageAuthListener extends AuthorizationListener
{
	final CustomLoginPageActivity activity;
	
	LoginPageAuthListener(CustomLoginPageActivity activity)
	{
		this.activity = activity;
	}
}
