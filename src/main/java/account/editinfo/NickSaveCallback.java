/*
 * Handles the reply of a nickname save on PhoneEditPersonalInfoPage and passes the outcome to an
 * optional outer callback. The loading bar closes with a success or failure state. The outer
 * callback then hears from ResultSuccessListener, ResultCancelListener or DismissCallback, or at
 * once for any other error text.
 */
package account.editinfo;

import android.text.TextUtils;

import account.dialog.DialogUtils;
import passport.http.HttpCallback;
import passport.res.StringRes;

class NickSaveCallback implements HttpCallback<String> {
    final PhoneEditPersonalInfoPage fragment;
    final HttpCallback callback;

    NickSaveCallback(PhoneEditPersonalInfoPage fragment, HttpCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onError(Object o) {
        // A detached page gets no UI update and no outer call.
        if (!fragment.isAdded()) return;
        this.fragment.activity.dismissLoadingBar(false,
                fragment.getString(StringRes.psdk_tips_network_fail_and_try),
                new ResultCancelListener(this));
    }

    @Override
    public void onSuccess(String s) {
        if (!fragment.isAdded()) return;
        // Only the exact reply success counts as saved.
        if (!TextUtils.isEmpty(s) && "success".equals(s)) {
            this.fragment.activity.dismissLoadingBar(true, fragment.activity.getString(StringRes.psdk_half_info_save_success),
                    new ResultSuccessListener(this));
        } else if (s.startsWith("P00181")) {
            // Shows the text after the first #. With no # in the reply, indexOf gives -1 and
            // substring(0) shows the whole reply.
            int index = s.indexOf('#');
            this.fragment.activity.dismissLoadingBar();
            DialogUtils.showDismissibleError(fragment.activity, s.substring(index + 1), new DismissCallback(this));
        } else {
            this.fragment.activity.dismissLoadingBar(false, s, null);
            if (callback != null) {
                callback.onError(null);
            }
        }
    }
}
