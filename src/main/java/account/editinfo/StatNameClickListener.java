/*
 * Records a page pingback when the nickname field is tapped, tagged with the fragment's stat page
 * "psprt_nkic". It does not change how the field takes input.
 */
package account.editinfo;

import android.view.View;

import app.passport.settings.PingbackSender2;

class StatNameClickListener implements View.OnClickListener {
   final NameIconEditFragment fragment;

   StatNameClickListener(NameIconEditFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      PingbackSender2.sendPagePingback("psprt_nkname", fragment.getStatPage());
   }
}
