/*
 * Runnable that UserInfoStore.setUserInfo posts to the main handler; when it runs, it calls the
 * store's saveUserInfo with the held info.
 */
package passport.api.cache;

import com.iqiyi.passportsdk.model.UserInfo;

class UserInfoSaveTask implements Runnable {
    final UserInfoStore owner;
    final UserInfo userInfo;

    UserInfoSaveTask(UserInfoStore account, UserInfo info) {
        owner = account;
        userInfo = info;
    }

    @Override
    public void run() {
        owner.saveUserInfo(userInfo);
    }
}
