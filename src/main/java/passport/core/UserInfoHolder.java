/*
 * Keeps the current UserInfo through a setter and a matching getter.
 */
package passport.core;

import com.iqiyi.passportsdk.model.UserInfo;

public interface UserInfoHolder {
    void setUserInfo(UserInfo info);

    UserInfo getUserInfo();
}
