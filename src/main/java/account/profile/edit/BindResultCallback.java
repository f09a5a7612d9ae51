/*
 * Handles the result of a bind or unbind request by showing a message, updating the stored bind
 * state and refreshing the settings list. The action type picks the bind or unbind wording, and
 * the page action decides whether the login type is stored as bound. A false result hands over to
 * SMS verification through AccountBindHelper.sendAuthRequest.
 */
package account.profile.edit;

import android.app.Activity;
import android.content.DialogInterface;

import account.ui.dialog.ConfirmDialog;

import app.account.security.AccountSettingsFragment;

import auth.util.ToastUtils;

import com.iqiyi.passportsdk.bean.SnsBindInfo;

import org.velreren.android.video.ui.account.AccountStrings;
import org.velreren.android.video.ui.account.base.DelegateActivity;

import passport.http.HttpCallback;

final class BindResultCallback implements HttpCallback<Boolean> {

    /**
     * Held strongly for the life of the request; a null activity makes both handlers do nothing.
     */
    final DelegateActivity activity;
    final AccountSettingsFragment fragment;

    final int actionType;
    final int loginType;
    final int pageAction;

    BindResultCallback(DelegateActivity delegateActivity,
    int actionType,
    int loginType,
    int pageAction,
    AccountSettingsFragment fragment) {
        this.activity = delegateActivity;
        this.actionType = actionType;
        this.loginType = loginType;
        this.pageAction = pageAction;
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Boolean flag) {
        if (activity == null) {
            return;
        }
        activity.dismissLoadingBar();
        if (flag) {
            // 成功
            int resId;
            // Action types 18 and 19, used by the two bind calls, get bind wording; 20 and 21,
            // used by the unbind calls, get unbind wording.
            if (actionType == 18 || actionType == 19) {
                resId = AccountStrings.psdk_phone_my_account_bind_success;
            } else {
                resId = AccountStrings.psdk_phone_my_account_unbind_success;
            }
            ToastUtils.showToast(activity, resId);

            // Page action 50 stores the type as bound and any other value stores it as unbound;
            // for example, bindByToken's (29, 50, 18) gives setBindState(29, true).
            SnsBindInfo.setBindState(loginType, pageAction == 50);

            // The list is refreshed only while the fragment is attached, so a result that arrives
            // after it is removed changes only the stored state.
            if (fragment != null && fragment.isAdded()) {
                fragment.updateSnsItems();
            }
        } else {
            // A false result starts SMS verification, and the action type becomes the SMS page
            // action code.
            AccountBindHelper.sendAuthRequest(pageAction, actionType, activity);
        }
    }

    @Override
    public void onError(Object obj) {
        if (activity == null) {
            return;
        }
        activity.dismissLoadingBar();

        // A String error becomes the dialog message under a bind or unbind failure title; any
        // other error object gets the network failure toast.
        if (obj instanceof String) {
            int resId;
            if (actionType == 18 || actionType == 19) {
                resId = AccountStrings.psdk_phone_my_account_bind_fail;
            } else {
                resId = AccountStrings.psdk_phone_my_account_unbind_fail;
            }
            String title = activity.getString(resId);
            ConfirmDialog.showDialogOnDismiss((Activity) activity, title, (String) obj, (DialogInterface.OnDismissListener) null);
        } else {
            ToastUtils.showToast(activity, AccountStrings.psdk_tips_network_fail_and_try);
        }
    }
}
