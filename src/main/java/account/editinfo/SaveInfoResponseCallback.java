package account.editinfo;

import android.text.TextUtils;

import account.dialog.DialogUtils;
import app.passport.sdk.res.StringRes;
import passport.http.HttpCallback;

/**
 * Reply to saving the nickname or intro: "success" keeps it in the user info and leaves the page;
 * "P00181#text" shows the text; any other reply is shown as the error.
 */
class SaveInfoResponseCallback implements HttpCallback<String> {
    final EditNickIntroFragment page;
    final String name;

    SaveInfoResponseCallback(EditNickIntroFragment page, String name) {
        this.page = page;
        this.name = name;
    }

    @Override
    public void onSuccess(String response) {
        if (!page.isAdded()) return;
        if (!TextUtils.isEmpty(response) && "success".equals(response)) {
            page.activity.dismissLoadingBar(true, page.getString(StringRes.psdk_half_info_save_success), null);
            page.saveInfo();
            page.finishEdit();
        } else if (response != null && response.startsWith("P00181")) {
            page.activity.dismissLoadingBar();
            DialogUtils.showDismissibleError(page.activity, response.substring(response.indexOf('#') + 1), null);
        } else {
            page.activity.dismissLoadingBar(false, response, null);
        }
    }

    @Override
    public void onError(Object error) {
        if (!page.isAdded()) return;
        page.activity.dismissLoadingBar(false, page.getString(StringRes.psdk_tips_network_fail_and_try), null);
    }
}
