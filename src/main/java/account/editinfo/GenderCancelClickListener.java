/*
 * Handles the title-bar left text on the gender step. It shows the success-string toast and
 * finishes the hosting activity, which skips the rest of the guide.
 */
package account.editinfo;

import android.view.View;

import auth.util.ToastUtils;
import app.passport.sdk.res.StringRes;

class GenderCancelClickListener implements View.OnClickListener {
   final GenderEditFragment fragment;

   GenderCancelClickListener(GenderEditFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      ToastUtils.showToast(fragment.activity, StringRes.psdk_phone_my_account_reg_success);
      fragment.activity.finish();
   }
}
