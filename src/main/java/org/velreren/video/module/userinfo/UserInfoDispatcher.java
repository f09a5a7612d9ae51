/*
 * Hands out user-info subscriptions through a singleton. A SubscriptionFactory installed by
 * setFactory creates each subscription, and subscribe binds the given listener to it. Until a
 * factory is set, subscribe returns null and binds nothing, so the factory must be installed
 * before subscribers register. Replacing the factory affects only later subscribe calls.
 */
package org.velreren.video.module.userinfo;

import com.iqiyi.passportsdk.model.UserInfo;

/**
 * The dispatcher of UserInfo, use singleton instance to subscribe.
 */
public class UserInfoDispatcher {

    private UserInfoDispatcher() {
    }

    public static UserInfoDispatcher getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public UserInfoSubscription subscribe(UserInfoListener listener) {
        UserInfoSubscription subscription  = null;
        if (null != factory) {
            subscription = factory.create();
        }
        // without a factory no subscription is created and null is returned
        if (null != subscription) {
            subscription.bindListener(listener);
        }
        return subscription;
    }

    private SubscriptionFactory factory;
    public void setFactory(SubscriptionFactory factory) {
        this.factory = factory;
    }

    public interface UserInfoSubscription {
        void unsubscribe();
        void bindListener(UserInfoListener listener);
    }

    public interface UserInfoListener {
        void onUserInfoChanged(UserInfo oldUserInfo, UserInfo newUserInfo);
    }

    public interface SubscriptionFactory {
        UserInfoSubscription create();
    }

    private static class InstanceHolder {
        /**
         * Holder idiom: the JVM initialises InstanceHolder, and so the singleton, on the first
         * getInstance call, and class initialisation is thread-safe.
         */
        private static UserInfoDispatcher INSTANCE = new UserInfoDispatcher();
    }
}
