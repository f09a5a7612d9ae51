package app.account.security;

import org.json.JSONObject;

import passport.http.HttpCallback;
import auth.util.LogBuffer;
import auth.util.ToastUtils;
import app.passport.sdk.res.StringRes;
import psdk.otherlogin.PVCE;

/**
 * Handles the reply to a submitted code. Nothing runs unless dialog.isAdded() holds. On a failure, or
 * any code other than "A00000", the input is cleared and refocused so a new code can be typed.
 */
class SmsCodeCallback implements HttpCallback<JSONObject>
{
    final VerifyCodeDialog dialog;

    SmsCodeCallback(VerifyCodeDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onError(Object obj)
    {
        if(!dialog.isAdded())
            return;
        else
        {
            ToastUtils.showToast(dialog.activity, dialog.getString(StringRes.psdk_tips_network_fail_and_try));
            dialog.codeInput.setText(null);
            dialog.codeInput.requestInputFocus();
            return;
        }
    }

    @Override
    public void onSuccess(JSONObject jsonobject)
    {
        if(!dialog.isAdded())
            return;
        String s = jsonobject.optString("code");
        if("A00000".equals(s))
        {
            if(dialog.listener != null)
                dialog.listener.onSuccess();
            // The listener is told before dialog.dismiss() runs.
            dialog.dismiss();
        } else
        {
            LogBuffer.logInfo("VerifyCodeDialog", (new StringBuilder("code is ")).append(s).toString());
            String s1 = jsonobject.optString("msg");
            ToastUtils.showToast(dialog.activity, s1);
            PVCE pvce = dialog.codeInput;
            pvce.setText(null);
            pvce.requestInputFocus();
        }
    }
}
