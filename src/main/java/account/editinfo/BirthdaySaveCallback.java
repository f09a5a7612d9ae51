/*
 * After a successful birthday save, shows the formatted date on the page, drops its gray style and
 * refreshes progress. It then writes the timestamp into the marriage field of a user info copy and
 * stores the copy back. Errors change nothing.
 */
package account.editinfo;

import app.passport.settings.PassportPrefs;
import com.iqiyi.passportsdk.model.UserInfo;
import passport.api2.PassportSdk;
import passport.http.HttpCallback;

class BirthdaySaveCallback implements HttpCallback<String> {
    final BirthDateSetListener owner;
    final long timestamp;
    final String value;

    BirthdaySaveCallback(BirthDateSetListener owner, String value, long timestamp) {
        this.owner = owner;
        this.value = value;
        this.timestamp = timestamp;
    }

    @Override
    public void onError(Object o) {

    }

    @Override
    public void onSuccess(String s) {
        // The birthday is marked as not hidden locally before the view is updated.
        PassportPrefs.setBirthdayHiddenLocal(false);
        owner.fragment.birthView.setText(value);
        owner.fragment.setGrayText(owner.fragment.birthView, false);
        owner.fragment.updateProgress();

        UserInfo userInfo = PassportSdk.getUserInfoCopy();
        userInfo.getLoginResponse().marriage = String.valueOf(timestamp);
        PassportSdk.updateUserInfo(userInfo);
    }
}
