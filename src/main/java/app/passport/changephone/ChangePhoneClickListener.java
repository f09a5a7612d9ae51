/*
 * Handles the submit button of the change-phone form. After a pingback naming the button and page,
 * it calls verifyAndBindPhone with the typed number, area code, biz type and page when
 * inspectFlag2 is set, and otherwise asks the fragment to resendSms.
 */
package app.passport.changephone;

import android.view.View;

import app.account.verify.AccountBindHelper;
import app.passport.settings.PingbackSender2;

class ChangePhoneClickListener implements View.OnClickListener {

    final ChangePhoneFragment owner;

    ChangePhoneClickListener(ChangePhoneFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        PingbackSender2.sendPagePingback("btn_change_phone", owner.getRpage());
        if (owner.inspectFlag2) {
            AccountBindHelper.verifyAndBindPhone(owner.activity, "", owner.getPhoneNumberInput(),
                    owner.areaCode, owner.getBizType(), true, owner.getRpage());
        } else {
            owner.resendSms();
        }
    }

}
