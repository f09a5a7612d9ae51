/*
 * Base for listeners that subscribe themselves to the dispatcher singleton while being constructed
 * and forward each change callback to handleUserInfoChanged. If no factory was set at
 * construction, the subscription stays null and unsubscribe does nothing.
 */
package org.velreren.video.module.userinfo;

import com.iqiyi.passportsdk.model.UserInfo;

/** 用来封装UserInfoDispatcher的订阅
 */
public abstract class UserInfoObserver implements UserInfoDispatcher.UserInfoListener {

    private UserInfoDispatcher.UserInfoSubscription subscription;

    public UserInfoObserver() {
        subscription = UserInfoDispatcher.getInstance().subscribe(this);
    }

    public void unsubscribe() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onUserInfoChanged(UserInfo oldUserInfo, UserInfo newUserInfo) {
        handleUserInfoChanged(oldUserInfo, newUserInfo);
    }

    protected abstract void handleUserInfoChanged(UserInfo oldUserInfo, UserInfo newUserInfo);
}
