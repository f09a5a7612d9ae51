/*
 * Retrofit callback for the guide list request. Failure and response both funnel into
 * applyGuideResult. Only a 200 carrying a usable body builds the list, and anything else clears it
 * and shows the backend-error popup. Either way, list visibility is updated afterwards, and
 * nothing happens once the activity is gone.
 */
package com.app.main.ui.guide.start;

import com.iqiyi.snap.service.data.bean.guide.VLoggerInfoBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class GuideInfoCallback implements Callback<VLoggerInfoBean> {


    final GuideFragment guideFragment;

    GuideInfoCallback(GuideFragment guideFragment) {
        this.guideFragment = guideFragment;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        applyGuideResult(false, null);
    }

    @Override
    public void onResponse(Call<VLoggerInfoBean> call, Response<VLoggerInfoBean> response) {
        boolean isOk = false;
        VLoggerInfoBean response2Bean = null;
        // Any other status keeps isOk false and the bean null, which sends applyGuideResult to the
        // empty branch.
        if (response.code() == 200) {
            isOk = true;
            response2Bean = response.body();
        }
        applyGuideResult(isOk, response2Bean);
    }

    public void applyGuideResult(boolean isOk, VLoggerInfoBean response2Bean) {
        if (!guideFragment.isActivityAlive()) {
            return;
        }
        // isResponseOk returns true when the response can not be used
        if (isOk && !guideFragment.isResponseOk(response2Bean)) {
            guideFragment.buildGuideList(response2Bean);
        } else {
            guideFragment.showEmptyAndReset();
        }
        // Runs on both branches, so the loading dialog is dismissed and the bottom bar and
        // pull-down follow the new contents.
        guideFragment.updateListVisibility();
    }
}
