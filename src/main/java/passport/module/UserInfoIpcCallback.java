/*
 * Receives user-info change notifications through the IUserTrackerCb stub and reposts each old/new
 * pair to the main handler, where UserInfoSyncTask hands it to the PassportModule host.
 */
package passport.module;

import app.passport.settings.StringUtils;
import com.iqiyi.passportsdk.internal.ipc.IUserTrackerCb;
import com.iqiyi.passportsdk.model.UserInfo;

class UserInfoIpcCallback extends IUserTrackerCb.Stub {

    final PassportModule host;

    UserInfoIpcCallback(PassportModule host) {
        this.host = host;
    }

    @Override
    public void onUserInfoChanged(UserInfo oldInfo, UserInfo newInfo) {
        // Deliver the change on the main thread
        StringUtils.mainHandler.post(new UserInfoSyncTask(this, oldInfo, newInfo));
    }
}
