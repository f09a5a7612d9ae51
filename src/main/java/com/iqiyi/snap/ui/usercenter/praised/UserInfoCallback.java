/*
 * Retrofit callback for a user-info request: a failure prints the stack trace and hides the
 * loading view, while any response is logged and forwarded whole to the manager's requestSubject.
 * The isSelf flag only appears in the log line.
 */
package com.iqiyi.snap.ui.usercenter.praised;

import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.common.widget.CommonLoadingView;
import com.iqiyi.snap.ui.usercenter.bean.UserInfoBean;
import com.iqiyi.snap.utils.JsonUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class UserInfoCallback implements Callback<UserInfoBean> {
    final UserInfoManager manager;

    final boolean isSelf;

    final CommonLoadingView loadingView;

    UserInfoCallback(UserInfoManager userInfoManager, boolean z, CommonLoadingView commonLoadingView) {
        this.manager = userInfoManager;
        this.isSelf = z;
        this.loadingView = commonLoadingView;
    }

    @Override
    public void onFailure(Call<UserInfoBean> call, Throwable th) {
        th.printStackTrace();
        this.loadingView.setVisible(false);
    }

    @Override
    public void onResponse(Call<UserInfoBean> call, Response<UserInfoBean> response) {
        Logger.logInfo(this.manager.tag, "getUserInfo onResponse:response.code()=" + response.code() + ".isSelf:" + this.isSelf);
        Logger.logInfo(this.manager.tag, "getUserInfo onResponse:" + JsonUtil.toJsonUnsupported(response.body()));
        // Retrofit calls onResponse for every HTTP status, so error responses with a null body
        // also reach the subject; on this path the loading view is not hidden.
        this.manager.requestSubject.onNext(response);
    }
}
