/*
 * Chooses which profile completion screen a LiteAccountActivity shows after login, or finishes it.
 * The choice depends on the user info guide switch in PassportPreferences and on which profile
 * fields PassportPrefs reports as hidden. routeToNextPage and routeForPaopao check the same flags
 * in different orders. Only routeForPaopao reports success to the LoginSession listener when
 * nothing is left to show.
 */
package account.profile.edit;

import app.account.profileinfo.AvatarInfoFragment;
import app.account.profileinfo.BirthInfoFragment;
import app.account.profileinfo.LiteEditInfoUI;
import app.account.profileinfo.LiteGenderUI;
import app.account.profileinfo.NicknameInfoFragment;

import app.passport.settings.PassportPrefs;

import auth.util.LogBuffer;
import auth.util.PassportPreferences;

import com.iqiyi.passportsdk.login.LoginSession;
import com.iqiyi.passportsdk.login.ResultCallback;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

/**
 * 完善信息页面跳转辅助类
 */
public class SelfInfoRouter {
    /**
     * If a session login listener is set, its onSuccess is called with null before the activity
     * finishes, so the waiting caller is told even though no profile page is shown.
     */
    public static void finishSelfIntro(LiteAccountActivity liteAccountActivity) {
        ResultCallback loginListener = LoginSession.getInstance().getLoginListener();
        if (loginListener != null) {
            loginListener.onSuccess(null);
        }
        liteAccountActivity.finish();
        LogBuffer.logInfo("LiteSelfInfoShowHelper", "enter showSelfIntroDialogForPaopao default, so finish");
    }

    /**
     * True only when the guide switch is on and the nickname or the icon is hidden. Gender and
     * birthday do not count here, although routeToNextPage can open pages for them.
     */
    public static boolean isSelfInfoEnabled() {
        boolean guideOpen = PassportPreferences.isOpenUserinfoGuide();

        boolean nickHidden = PassportPrefs.isNickHidden();
        boolean iconHidden = PassportPrefs.isIconHidden();
        return guideOpen && (nickHidden || iconHidden);
    }

    /**
     * The checks run in a fixed order: isNickAndIconHidden, then nickname, icon, gender and
     * birthday, and the first match opens its page. For example, if isNickAndIconHidden and
     * isNickHidden are false and isIconHidden is true, the avatar page opens. When nothing
     * matches, or the switch is off, the activity finishes without calling the login listener.
     */
    public static void routeToNextPage(LiteAccountActivity liteAccountActivity) {
        String str;
        if (PassportPreferences.isOpenUserinfoGuide()) {
            if (PassportPrefs.isNickAndIconHidden()) {
                LiteEditInfoUI.show(liteAccountActivity, null);
                str = "enter LiteEditInfoUINew";
            } else if (PassportPrefs.isNickHidden()) {
                NicknameInfoFragment.show(liteAccountActivity);
                str = "enter LiteSingleNicknameUI";
            } else if (PassportPrefs.isIconHidden()) {
                AvatarInfoFragment.show(liteAccountActivity, null);
                str = "enter LiteSingeAvatarUI";
            } else if (PassportPrefs.isGenderInfoHidden()) {
                // The gender and birthday branches write their own log line and return, skipping
                // the shared log call at the end.
                LiteGenderUI.show(liteAccountActivity);
                LogBuffer.logInfo("LiteSelfInfoShowHelper", "enter LiteBirthUI");
                return;
            } else if (PassportPrefs.isBirthdayInfoHidden()) {
                BirthInfoFragment.show(liteAccountActivity);
                LogBuffer.logInfo("LiteSelfInfoShowHelper", "enter LiteBirthUI");
                return;
            } else {
                liteAccountActivity.finish();
                str = "enter default, so finish";
            }
        } else {
            liteAccountActivity.finish();
            str = "switch is  off, so finish";
        }
        LogBuffer.logInfo("LiteSelfInfoShowHelper", str);
    }

    public static void routeForPaopao(LiteAccountActivity liteAccountActivity) {
        // Face is enabled on the session before any branch runs, so it is set even when the
        // activity only finishes.
        LoginSession.getInstance().setFaceEnabled(true);
        if (PassportPreferences.isOpenUserinfoGuide()) {
            String str;
            if (PassportPrefs.isNickAndIconHidden()) {
                LiteEditInfoUI.show(liteAccountActivity, null);
                str = "enter LiteEditInfoUINew for paopao";
            } else if (PassportPrefs.isIconHidden()) {
                AvatarInfoFragment.show(liteAccountActivity, null);
                str = "enter LiteSingeAvatarUI for paopao";
            } else if (PassportPrefs.isNickHidden()) {
                NicknameInfoFragment.show(liteAccountActivity);
                str = "enter LiteSingleNicknameUI for paopao";
            } else {
                // Every path that shows no page goes through finishSelfIntro, which notifies the
                // login listener before finishing.
                finishSelfIntro(liteAccountActivity);
                return;
            }
            LogBuffer.logInfo("LiteSelfInfoShowHelper", str);
            return;
        }
        finishSelfIntro(liteAccountActivity);
    }
}
