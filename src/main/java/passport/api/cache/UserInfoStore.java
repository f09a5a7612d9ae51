/*
 * Default UserInfoHolder that reads user info from AuthDialogLauncher and writes it back by
 * queuing a DbSaveTask on DbTaskExecutor. Writes from threads without a Looper are first posted to
 * the main handler through UserInfoSaveTask, so every write still ends in saveUserInfo.
 */
package passport.api.cache;

import android.os.Looper;

import passport.core.UserInfoHolder;
import app.passport.settings.StringUtils;

import com.iqiyi.passportsdk.model.UserInfo;

import org.velreren.basecore.db.DbTaskExecutor;

public class UserInfoStore implements UserInfoHolder {
    final void saveUserInfo(UserInfo info) {
        // Passes a null callback, so nothing is notified when the save finishes.
        DbTaskExecutor.execute(new DbSaveTask(this, null, info));
    }

    @Override
    public UserInfo getUserInfo() {
        UserInfo userInfo = AuthDialogLauncher.getUserInfo();
        UserInfo userInfo1;

        if (userInfo.getUserStatus() == UserInfo.LoginStatus.LOGIN) {
            if (userInfo.getLoginResponse() != null) {
                // Mutates the stored object: on each read of a logged-in user, the secondary token
                // is refreshed from the login response's cookieQencry.
                userInfo.setSecondaryToken(userInfo.getLoginResponse().cookieQencry);
            }
            userInfo1 = userInfo;
        } else {
            // Logged out: keep only the last account's basic fields
            userInfo1 = new UserInfo();

            userInfo1.setLastUname(userInfo.getLastUname());
            userInfo1.setCookie(userInfo.getCookie());
            userInfo1.setUname(userInfo.getUname());
            userInfo1.setToken(userInfo.getToken());
            userInfo1.setNickname(userInfo.getNickname());
        }
        return userInfo1;
    }

    @Override
    public void setUserInfo(UserInfo userInfo) {
        // Threads without a looper hand the save over to the main handler
        if (Looper.myLooper() == null) {
            StringUtils.mainHandler.post(new UserInfoSaveTask(this, userInfo));
        } else {
            saveUserInfo(userInfo);
        }
    }

}
