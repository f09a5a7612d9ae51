/*
 * Watches user info changes and, once the user is logged in, passes this to the web view as an
 * activity result with request code 6428 and result code -1, the value of RESULT_OK.
 */
package com.iqiyi.webcontainer.commonwebview;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;

import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.userinfo.UserInfoObserver;

class LoginStateObserver extends UserInfoObserver {
    final CommonWebView webView;

    LoginStateObserver(CommonWebView host) {
        super();
        this.webView = host;
    }

    @Override
    protected void handleUserInfoChanged(UserInfo currentUserInfo, UserInfo latestUserInfo) {
        // This continues only when the passport module reports logged in, latest info exists, and
        // its status is LOGIN.
        boolean isLogin = (Boolean) ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(100));
        if (!isLogin || latestUserInfo
                ==
                null

                || latestUserInfo.getUserStatus()
                !=
                UserInfo.LoginStatus.LOGIN) {
            return;
        }
        webView.onActivityResult(6428, -1, null);
    }
}
