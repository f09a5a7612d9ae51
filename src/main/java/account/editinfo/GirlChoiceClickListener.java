/*
 * Forwards taps on the girl row to GenderEditFragment.selectGirl, which marks that choice and
 * saves gender "0".
 */
package account.editinfo;

import android.view.View;

class GirlChoiceClickListener implements View.OnClickListener {
   final GenderEditFragment fragment;

   GirlChoiceClickListener(GenderEditFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      fragment.selectGirl();
   }
}
