/*
 * Receives the result of the quick phone fetch started by loginByQuickPhone and passes it to
 * PassportHelper.onPrefetchResult. It holds the lite activity and the current verify fragment so
 * that step can change screens.
 */
package org.velreren.android.video.ui.account.passport;

import auth.util.LogBuffer;
import auth.util.ToastUtils;
import lite.verify.BaseVerifyFragment;

import org.velreren.android.video.ui.account.AccountStrings;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.video.module.icommunication.Callback;

final class PrefetchPhoneCallback extends Callback<Object> {

    final LiteAccountActivity activity;
    final BaseVerifyFragment presenter;

    PrefetchPhoneCallback(LiteAccountActivity activity, BaseVerifyFragment presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    public void onFail(Object error) {

        LogBuffer.logInfo("PassportHelper--> ", "lite prefetch phone fail");
        ToastUtils.showToast(activity, AccountStrings.psdk_mobile_login_failed);
        // The failure toast is shown before onPrefetchResult, which may replace the presenter with
        // the login router.
        PassportHelper.onPrefetchResult(false, activity, presenter);
    }

    @Override
    public void onSuccess(Object value) {
        PassportHelper.onPrefetchResult(true, activity, presenter);
    }
}
