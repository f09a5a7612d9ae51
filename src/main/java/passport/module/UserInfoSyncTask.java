/*
 * Runnable posted by UserInfoIpcCallback; when run, it forwards one captured old/new UserInfo pair
 * to the owning PassportModule's onUserInfoChanged.
 */
package passport.module;

import com.iqiyi.passportsdk.model.UserInfo;

class UserInfoSyncTask implements Runnable {

    final UserInfoIpcCallback parent;

    final UserInfo oldInfo;

    final UserInfo newInfo;

    UserInfoSyncTask(UserInfoIpcCallback parent, UserInfo oldInfo, UserInfo newInfo) {
        this.parent = parent;
        this.oldInfo = oldInfo;
        this.newInfo = newInfo;
    }

    @Override
    public void run() {
        parent.host.onUserInfoChanged(oldInfo, newInfo);
    }
}
