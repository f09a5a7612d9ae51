/*
 * Handles the reply of saveInfo in BaseEditInfoFragment. On the exact reply success, it closes the
 * loading bar with a fixed success text and stores the non-empty values in a copy of the user
 * info, saved back with updateUserInfo. A P00181 reply shows the text after its # in a dismissible
 * dialog. Any other reply is shown as the failure text.
 */
package account.editinfo;

import android.text.TextUtils;

import account.dialog.DialogUtils;
import com.iqiyi.passportsdk.model.UserInfo;
import org.velreren.android.video.ui.account.AccountStrings;
import passport.api2.PassportSdk;
import passport.http.HttpCallback;

class SaveInfoCallback implements HttpCallback<String> {
    final BaseEditInfoFragment editFragment;
    final String nickname;
    final String birthday;
    final String location;

    SaveInfoCallback(BaseEditInfoFragment editFragment, String nickname, String birthday, String location) {
        this.editFragment = editFragment;
        this.nickname = nickname;
        this.birthday = birthday;
        this.location = location;
    }

    @Override
    public void onError(Object o) {
        // A detached fragment is left alone, so the reply is dropped.
        if (!editFragment.isAdded()) return;
        this.editFragment.activity.dismissLoadingBar(false, editFragment.getString(AccountStrings.psdk_tips_network_fail_and_try),
                null);
    }

    @Override
    public void onSuccess(String s) {
        if (!editFragment.isAdded()) return;
        if (!TextUtils.isEmpty(s) && s.equals("success")) {
            this.editFragment.activity.dismissLoadingBar(true, "保存成功",
                    new PopupStateListener(this));

            // Empty values leave the stored fields as they were, so a partial save keeps the rest.
            UserInfo userInfo = PassportSdk.getUserInfoCopy();
            if (!TextUtils.isEmpty(nickname)) {
                userInfo.getLoginResponse().uname = nickname;
            }
            if (!TextUtils.isEmpty(birthday)) {
                // The birthday goes into marriage, the field BirthDateSetListener compares
                // against, and the location goes into company.
                userInfo.getLoginResponse().marriage = birthday;
            }
            if (!TextUtils.isEmpty(location)) {
                userInfo.getLoginResponse().company = location;
            }
            PassportSdk.updateUserInfo(userInfo);
        } else if (s.startsWith("P00181")) {
            // With no # in the reply, indexOf gives -1, so substring(0) shows the whole reply.
            int index = s.indexOf('#');
            this.editFragment.activity.dismissLoadingBar();
            DialogUtils.showDismissibleError(editFragment.activity, s.substring(index + 1), null);
        } else {
            this.editFragment.activity.dismissLoadingBar(false, s, null);
        }
    }
}
