/*
 * Acts as the confirm button of the name-and-avatar exit dialog. It shows the success-string toast
 * and finishes the hosting activity, which leaves the remaining guide steps.
 */
package account.editinfo;

import android.view.View;

import auth.util.ToastUtils;
import app.passport.sdk.res.StringRes;

class NameIconExitClickListener implements View.OnClickListener {
   final NameIconEditFragment fragment;

   NameIconExitClickListener(NameIconEditFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      ToastUtils.showToast(fragment.activity, StringRes.psdk_phone_my_account_reg_success);
      fragment.activity.finish();
   }
}
