package account.editinfo;

import com.iqiyi.passportsdk.model.UserInfo;

import app.passport.settings.StringUtils;
import passport.api2.PassportSdk;
import passport.http.HttpCallback;

/**
 * Reply to saving the gender (0 girl, 1 boy). On success the gender text is shown in black and
 * the code is kept in the company field of the user's login response, where this page reads it.
 */
class GenderSelectCallback implements HttpCallback<String> {
    final PhoneEditPersonalInfoPage page;
    final int gender;

    GenderSelectCallback(PhoneEditPersonalInfoPage page, int gender) {
        this.page = page;
        this.gender = gender;
    }

    @Override
    public void onSuccess(String response) {
        UserInfo userInfo = PassportSdk.getCurrentUserInfo();
        userInfo.getLoginResponse().company = String.valueOf(gender);
        PassportSdk.updateUserInfo(userInfo);
        if (!page.isAdded()) return;
        String text = DateTextFormatter.formatGender(page.activity, String.valueOf(gender));
        if (!StringUtils.isEmpty(text)) {
            page.sexView.setText(text);
            page.setGrayText(page.sexView, false);
        }
        page.updateProgress();
    }

    @Override
    public void onError(Object error) {
    }
}
