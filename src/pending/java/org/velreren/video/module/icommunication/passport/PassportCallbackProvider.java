package org.velreren.video.module.icommunication.passport;

import org.velreren.video.module.userinfo.UserInfoDispatcher;

/**
 * Handed to UserInfoDispatcher so that user-info subscriptions are tied to this
 * PassportCommunication.
 */
class PassportCallbackProvider implements UserInfoDispatcher.SubscriptionFactory {
    final PassportCommunication communication;

    PassportCallbackProvider(PassportCommunication communication) {
        this.communication = communication;
    }

    @Override
    public UserInfoDispatcher.UserInfoSubscription create() {
        return null;
    }
}
