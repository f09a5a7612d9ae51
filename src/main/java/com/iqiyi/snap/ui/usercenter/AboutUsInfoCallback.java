/*
 * Retrofit callback for the about-us request: a response whose body is non-null and whose code is
 * 0 goes to the fragment's addInfoItems, while any other response or a failure changes nothing.
 */
package com.iqiyi.snap.ui.usercenter;

import com.iqiyi.snap.ui.usercenter.bean.AboutUsInfoBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class AboutUsInfoCallback implements Callback<AboutUsInfoBean> {
    final AboutUsFragment fragment;

    AboutUsInfoCallback(AboutUsFragment aboutUsFragment) {
        this.fragment = aboutUsFragment;
    }

    @Override
    public void onResponse(Call<AboutUsInfoBean> call, Response<AboutUsInfoBean> response) {
        if (response.body() != null && response.body().code == 0) {
            applyInfo(response.body());
        }
    }

    @Override
    public void onFailure(Call<AboutUsInfoBean> call, Throwable th) {
    }

    private void applyInfo(AboutUsInfoBean aboutUsInfoBean) {
        this.fragment.addInfoItems(aboutUsInfoBean);
    }
}
