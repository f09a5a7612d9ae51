/*
 * Runs a Weibo single sign-on through the Weibo SDK as soon as the activity is created and hands
 * the result to the callback in LoginCallbackHolder. install registers the AuthInfo, then an
 * SsoHandler starts client authorization, and its result returns through onActivityResult to
 * WbLoginListener. On success the token's Bundle is passed on, while cancel or failure passes
 * null; each path finishes the activity.
 */
package com.iqiyi.snap.service.passport.sdklogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

public class WbAuthActivity extends Activity {

    private SsoHandler ssoHandler;

    private void install() {
        // The arguments are the app key, the redirect URL and the requested scopes, and the SDK is
        // installed before the handler is created.
        WbSdk.install(this, new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write," +
                        "statuses_to_me_read,follow_app_official_microblog,invitation_write"));
        ssoHandler = new SsoHandler(WbAuthActivity.this);
        // The result of this authorization arrives through onActivityResult below.
        ssoHandler.authorizeClientSso(new WbLoginListener());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The null check covers a result that arrives before install has created the handler.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        install();
    }

    private class WbLoginListener implements WbAuthListener {

        @Override
        public void cancel() {
            LoginCallbackHolder.getInstance().callback.onLoginResult(null);
            WbAuthActivity.this.finish();
        }

        @Override
        public void onFailure(WbConnectErrorMessage wbConnectErrorMessage) {
            LoginCallbackHolder.getInstance().callback.onLoginResult(null);
            WbAuthActivity.this.finish();
        }

        @Override
        public void onSuccess(Oauth2AccessToken oauth2AccessToken) {
            // The Bundle comes straight from the SDK token, so its keys are whatever
            // Oauth2AccessToken puts there and not the uid and access_token keys the QQ path uses.
            Bundle bundle = oauth2AccessToken.getBundle();
            LoginCallbackHolder.getInstance().callback.onLoginResult(bundle);
            WbAuthActivity.this.finish();
        }
    }

}
