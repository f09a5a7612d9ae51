/*
 * Handles the server's reply to a follow or unfollow request for the profile shown in a
 * UserCenterFragment, reading and writing that fragment's fields directly. A successful reply
 * calls toggleFollowState(false), posts a TimedFlag with the profile uid and the follow flag on
 * the default EventBus, updates the fan count and flips the fragment's followed state. A network
 * failure or any other reply calls toggleFollowState(true) instead.
 */
package com.iqiyi.snap.ui.usercenter;

import app.comment.model.TimedFlag;
import app.feed.data.FeedInfoConverter;

import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.service.data.bean.ResponseBean;
import com.iqiyi.snap.utils.JsonUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.greenrobot.eventbus.EventBus;

class FollowCallback implements Callback<ResponseBean<Boolean>> {
    final UserCenterFragment profile;
    final boolean follow;

    FollowCallback(UserCenterFragment outer, boolean follow) {
        profile = outer;
        this.follow = follow;
    }

    @Override
    public void onFailure(Call<ResponseBean<Boolean>> call, Throwable t) {
        profile.toggleFollowState(true);
    }

    @Override
    public void onResponse(Call<ResponseBean<Boolean>> call, Response<ResponseBean<Boolean>> response) {
        Logger.logInfo(profile.logTag, "operateFollowRelation onResponse:response.code()=" + response.code());
        Logger.logInfo(profile.logTag, "operateFollowRelation onResponse:" + JsonUtil.toJsonUnsupported(response.body()));
        // Success needs HTTP 200, a non-null body and a true data flag; anything else, including a
        // null body, takes the else branch.
        if (response.code() == 200 && response.body() != null && response.body().data) {
            profile.toggleFollowState(false);
            EventBus.getDefault().post(new TimedFlag(profile.uid, follow));
            if (profile.userInfo != null) {
                // Reads followed before it is flipped below, so the count moves the opposite way:
                // with followedCount 10 and followed false, the count becomes 11 and followed
                // becomes true.
                profile.userInfo.followedCount += profile.followed ? -1 : 1;
                profile.fansNumText.setText(FeedInfoConverter.formatCount(profile.userInfo.followedCount));
            }
            profile.followed = !profile.followed;
            profile.userFeedInfo.followed = profile.followed;
        } else {
            profile.toggleFollowState(true);
        }
    }
}
