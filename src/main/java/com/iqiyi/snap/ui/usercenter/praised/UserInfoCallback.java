package com.iqiyi.snap.ui.usercenter.praised;

import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.common.widget.CommonLoadingView;
import com.iqiyi.snap.ui.usercenter.bean.UserInfoBean;
import com.iqiyi.snap.utils.JsonUtil;

import k.b_2;
import k.d_2;
import k.v;

/**
 * Both callbacks are named a and are told apart by the type of their second parameter. isSelf is
 * only logged.
 */
class UserInfoCallback implements d_2<UserInfoBean> {
    final UserInfoManager manager;

    final boolean isSelf;

    final CommonLoadingView loadingView;

    UserInfoCallback(UserInfoManager userInfoManager, boolean z, CommonLoadingView commonLoadingView) {
        this.manager = userInfoManager;
        this.isSelf = z;
        this.loadingView = commonLoadingView;
    }

    @Override
    public void a(b_2<UserInfoBean> call, Throwable th) {
        // A failure hides the loading view and emits nothing to requestSubject.
        th.printStackTrace();
        this.loadingView.setVisible(false);
    }

    @Override
    public void a(b_2<UserInfoBean> call, v<UserInfoBean> response) {
        Logger.logInfo(this.manager.tag, "getUserInfo onResponse:response.code()=" + response.b() + ".isSelf:" + this.isSelf);
        Logger.logInfo(this.manager.tag, "getUserInfo onResponse:" + JsonUtil.toJsonUnsupported(response.a()));
        // Every response is forwarded regardless of its code, and the loading view is left
        // unchanged here.
        this.manager.requestSubject.onNext(response);
    }
}
