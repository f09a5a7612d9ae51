/*
 * Button listener for the account-choice dialog built in PhoneAccountHelper.showAccountChoice: it
 * keeps the values captured when the dialog was built and, on click, passes them unchanged to
 * verifyAccount.
 */
package account.phoneverify;

import android.view.View;

import org.velreren.android.video.ui.account.base.BaseAccountActivity;

class ChoiceClickListener implements View.OnClickListener {

    final PhoneAccountHelper helper;

    final BaseAccountActivity activity;

    final String account;

    final String phone;

    /**
     * Filled positionally by showAccountChoice, whose own code argument holds the verify key and
     * whose verifyKey argument holds the session login type.
     */
    final String code;

    final String verifyKey;

    ChoiceClickListener(PhoneAccountHelper helper, BaseAccountActivity baseAccountActivity, String account, String phone, String code, String verifyKey) {
        this.helper = helper;
        this.activity = baseAccountActivity;
        this.account = account;
        this.phone = phone;
        this.code = code;
        this.verifyKey = verifyKey;
    }

    @Override
    public void onClick(View v) {
        this.helper.verifyAccount(this.activity, this.account, this.phone, this.code, this.verifyKey);
    }
}
