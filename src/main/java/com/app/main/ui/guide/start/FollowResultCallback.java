/*
 * Retrofit callback for the follow request sent by GuideFragment.followSelected. A 200 with a body
 * clears the selection, re-enables the button and closes the guide with a slide-down exit. A
 * failure or any other response shows a fail hint and re-enables the button. Each branch does
 * nothing once the activity is gone.
 */
package com.app.main.ui.guide.start;

import com.iqiyi.snap.R;
import com.iqiyi.snap.service.data.bean.common.CommonBooleanBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class FollowResultCallback implements Callback<CommonBooleanBean> {

    final GuideFragment guideFragment;

    FollowResultCallback(GuideFragment guideFragment) {
        this.guideFragment = guideFragment;
    }

    @Override
    public void onFailure(Call<CommonBooleanBean> call, Throwable t) {
        if (guideFragment.isActivityAlive()) {
            guideFragment.showTipRes(R.string.guide_start_follow_fail_hint);
            guideFragment.resetFollowState();
        }
    }

    @Override
    public void onResponse(Call<CommonBooleanBean> call, Response<CommonBooleanBean> response) {
        // Success is judged only by status code and a non-null body. The boolean content of the
        // body is never read.
        if (response.code() == 200 && response.body() != null) {
            if (guideFragment.isActivityAlive()) {
                guideFragment.selectedUids.clear();
                guideFragment.resetFollowState();
                // The activity is finished first, because overridePendingTransition in
                // finishWithAnimation sets the exit animation of a finish that has just been
                // called.
                guideFragment.finishActivity();
                guideFragment.finishWithAnimation();
            }
        } else if (guideFragment.isActivityAlive()) {
            // an unusable answer must not leave the follow button disabled
            guideFragment.showTipRes(R.string.guide_start_follow_fail_hint);
            guideFragment.resetFollowState();
        }
    }
}
