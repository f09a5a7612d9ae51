/*
 * Parses a new-device login reply and, on "A00000", continues with a cookie login. That cookie
 * login receives the same callback, so the final result comes from it. Other codes and unparsable
 * replies go to onError, and network errors go to onFailure.
 */
package account.helper;

import org.json.JSONObject;

import com.iqiyi.passportsdk.iface.parser.LoginResponseParser;
import com.iqiyi.passportsdk.login.LoginService;
import com.iqiyi.passportsdk.model.UserInfo;
import passport.http.HttpCallback;

class NewDeviceLoginCallback implements HttpCallback<JSONObject>
{
	final LoginHelper helper;
	final LoginCallback callback;

	NewDeviceLoginCallback(LoginHelper helper, LoginCallback callback)
	{
		this.helper = helper;
		this.callback = callback;
	}

	@Override
	public void onError(Object error)
	{
		if (callback != null)
		{
			callback.onFailure();
		}
	}

	@Override
	public void onSuccess(JSONObject response)
	{
		LoginResponseParser parser = new LoginResponseParser(1);
		UserInfo.LoginResponse loginResponse = parser.parse(response);
		if (loginResponse != null)
		{
			if ("A00000".equals(loginResponse.code))
			{
				// The callback is passed on without a null check, unlike the other branches here.
				LoginService.getInstance().loginByCookie(loginResponse.cookieQencry, callback);
			}
			else if (callback != null)
			{
				// The second argument is the parsed email field, not a message field.
				callback.onError(loginResponse.code, loginResponse.email);
			}
		}
		else if (callback != null)
		{
			// A parse result of null reports both code and message as null.
			callback.onError(null, null);
		}
	}
}
