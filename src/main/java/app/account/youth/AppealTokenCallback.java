/*
 * Receives the result of the ID-suffix check; every branch first dismisses the loading bar shown
 * by submitIdSuffix, then either toasts a network error, shows the server message in an error
 * dialog, or on success opens the youth-mode setting route with the returned token and finishes
 * the activity.
 */
package app.account.youth;

import account.helper.ResultCallback;
import auth.util.ToastUtils;
import account.dialog.DialogUtils;
import app.passport.sdk.res.StringRes;

import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

class AppealTokenCallback implements ResultCallback<String> {
    final YouthAppealPhonePage page;

    AppealTokenCallback(YouthAppealPhonePage page) {
        this.page = page;
    }

    @Override
    public void onNetworkError(Object data) {
        page.activity.dismissLoadingBar();
        ToastUtils.showToast(page.activity.getApplicationContext(),
                StringRes.psdk_net_err);
    }

    @Override
    public void onSuccess(String data) {
        page.activity.dismissLoadingBar();
        QYIntent intent = new QYIntent("iqiyi://router/youth_model_set");
        intent.withParams("type", 4);
        intent.withParams("token", data);
        ActivityRouter.getInstance().start(page.activity, intent);
        // Finishing after the route starts keeps the user from returning to this page with Back.
        page.activity.finish();
    }

    @Override
    public void onError(String code, String message) {
        page.activity.dismissLoadingBar();
        DialogUtils.showErrorDialog(page.activity, message, null);
    }
}
