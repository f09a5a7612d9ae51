package account.editinfo;

import android.view.View;

import app.passport.settings.PassportPrefs;
import app.passport.settings.PingbackSender2;
import app.passport.settings.StringUtils;
import com.iqiyi.passportsdk.model.UserInfo;
import org.velreren.video.module.userinfo.UserInfoObserver;

/**
 * A change in the icon field of the login response counts as an icon change here. It sends the
 * pingback and hides the default avatar view unless the icon is still the default.
 */
class IconChangeListener extends UserInfoObserver {
    final PhoneEditPersonalInfoPage fragment;

    IconChangeListener(PhoneEditPersonalInfoPage fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void handleUserInfoChanged(UserInfo oldUserInfo, UserInfo newUserInfo) {
        String oldIcon = oldUserInfo.getLoginResponse().icon;
        String newIcon = newUserInfo.getLoginResponse().icon;
        if (!StringUtils.isEqual(oldIcon, newIcon)) {
            PingbackSender2.sendEventPingback("save_icon_suc", "",
                    "profile_edit", fragment.avatarStatus);

            if (!PassportPrefs.isIconHidden()) {
                fragment.defaultAvatarView.setVisibility(View.GONE);
            }
        }
    }
}
