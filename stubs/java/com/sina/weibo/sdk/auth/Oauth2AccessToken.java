// Stand-in for the Weibo SDK (com.sina.weibo.sdk), which no registry serves: the token a Weibo sign-in gives, kept
// in a bundle.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public class Oauth2AccessToken {
    private final Bundle bundle;

    public Oauth2AccessToken(String uid, String token, String expiresIn) {
        bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putString("access_token", token);
        bundle.putString("expires_in", expiresIn);
    }

    public String getUid() {
        return bundle.getString("uid");
    }

    public String getToken() {
        return bundle.getString("access_token");
    }

    public Bundle getBundle() {
        return new Bundle(bundle);
    }

    public boolean isSessionValid() {
        String token = getToken();
        return token != null && !token.isEmpty();
    }
}
