package org.velreren.video.module.icommunication.passport;

import com.iqiyi.passportsdk.model.UserInfo;

import org.velreren.video.module.userinfo.UserInfoDispatcher;

/**
 * Handed to UserInfoDispatcher so that user-info subscriptions are tied to this
 * PassportCommunication.
 */
class PassportCallbackProvider implements UserInfoDispatcher.SubscriptionFactory, UserInfoDispatcher.UserInfoListener {
    final PassportCommunication communication;

    PassportCallbackProvider(PassportCommunication communication) {
        this.communication = communication;
    }

    @Override
    public UserInfoDispatcher.UserInfoSubscription create() {
        return null;
    }

    /** The communication keeps no user info of its own, so a change needs nothing here. */
    @Override
    public void onUserInfoChanged(UserInfo oldUserInfo, UserInfo newUserInfo) {
    }
}
