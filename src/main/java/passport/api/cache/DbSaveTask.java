/*
 * A database task that writes one UserInfo through AuthDialogLauncher.saveUserInfo; UserInfoStore
 * queues it on DbTaskExecutor with no callback.
 */
package passport.api.cache;

import com.iqiyi.passportsdk.model.UserInfo;

import org.velreren.basecore.db.DbTask;

class DbSaveTask extends DbTask {
    final UserInfoStore owner;
    final UserInfo userInfo;

    DbSaveTask(UserInfoStore account, DbTask.Callback callback, UserInfo info) {
        super(callback);
        owner = account;
        userInfo = info;
    }

    @Override
    protected void doInBackground() {
        AuthDialogLauncher.saveUserInfo(userInfo);
    }
}
