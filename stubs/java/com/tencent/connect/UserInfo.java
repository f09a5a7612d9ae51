// Stand-in for the QQ open SDK (com.tencent.connect), which no registry serves: asks QQ for the signed-in user's
// profile. QQ's servers can't be reached from here, so the listener hears an error; without a valid token it hears
// that first.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        if (listener == null) {
            return;
        }
        if (token == null || !token.isSessionValid()) {
            listener.onError(new UiError(-7, "not signed in", null));
        } else {
            listener.onError(new UiError(-8, "QQ's profile service is not reachable", null));
        }
    }
}
