/*
 * Reads the nickname out of the QQ profile JSON text once the loading bar is cleared, and opens
 * the nickname editor with it; any other outcome goes through onFail, which shows the auth error
 * toast.
 */
package account.editinfo;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

import app.passport.sdk.res.StringRes;
import auth.util.ToastUtils;

/**
 * The QQ profile that the profile page imports: its nickname opens the nickname editor.
 */
class QqInfoCallback extends Callback<String> {
    final PhoneEditPersonalInfoPage page;

    QqInfoCallback(PhoneEditPersonalInfoPage page) {
        this.page = page;
    }

    @Override
    public void onSuccess(String info) {
        if (!page.isAdded()) return;
        page.activity.dismissLoadingBar();
        String nickname = "";
        try {
            nickname = new JSONObject(info).optString("nickname");
        } catch (JSONException e) {
            nickname = "";
        }
        // Unparsable JSON and a missing or empty nickname both land here, so onFail dismisses the
        // loading bar a second time before its toast.
        if (TextUtils.isEmpty(nickname)) {
            onFail(info);
        } else {
            page.openNicknameEditor(nickname);
        }
    }

    @Override
    public void onFail(Object error) {
        if (!page.isAdded()) return;
        page.activity.dismissLoadingBar();
        ToastUtils.showToast(page.activity, StringRes.psdk_auth_err);
    }
}
