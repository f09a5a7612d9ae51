/*
 * Phone variant of the password login page, keeping the base pingback ids and phone mode. Its
 * input hook sets the phone hint and a numeric keyboard, then prefills the number through
 * prefillPhone, before the base attaches its text watcher.
 */
package com.iqiyi.pui.lite;

import android.text.InputType;
import android.widget.EditText;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

public class LitePhonePwdLoginUI extends AbstractLitePwdLoginUI {
    public static void start(LiteAccountActivity activity) {
        LitePhonePwdLoginUI ui = new LitePhonePwdLoginUI();
        ui.showIn(activity, "LitePhonePwdLoginUI");
    }

    @Override
    protected String getUiName() {
        return "LitePhonePwdLoginUI";
    }

    @Override
    protected void initEditText(EditText et) {
        et.setHint(this.activity.getString(R.string.psdk_please_enter_phone_hint));
        et.setInputType(InputType.TYPE_CLASS_NUMBER);
        prefillPhone(et);
    }
}
