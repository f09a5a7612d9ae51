/*
 * Receives a third-party result as a code, a message and a token, optionally with user info as
 * well.
 */
package com.iqiyi.passportsdk.login;

public interface ThirdPartyListener {

	void onResult(String resultCode, String errorMsg, String thirdPartyToken);

	void onResultFull(String code, String errorMsg, String thirdPartyToken, String userInfo);
}
