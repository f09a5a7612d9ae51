/*
 * Handles the title-bar left text on the birthday step. It shows the success-string toast and
 * finishes the hosting activity, which ends the edit flow without saving.
 */
package account.editinfo;

import android.view.View;

import auth.util.ToastUtils;
import app.passport.sdk.res.StringRes;

class BirthdayCancelClickListener implements View.OnClickListener {
   final BirthdayEditFragment fragment;

   BirthdayCancelClickListener(BirthdayEditFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      ToastUtils.showToast(fragment.activity, StringRes.psdk_phone_my_account_reg_success);
      fragment.activity.finish();
   }
}
