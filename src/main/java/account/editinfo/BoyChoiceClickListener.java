/*
 * Forwards taps on the boy row to GenderEditFragment.selectBoy, which marks that choice and saves
 * gender "1".
 */
package account.editinfo;

import android.view.View;

class BoyChoiceClickListener implements View.OnClickListener {
   final GenderEditFragment fragment;

   BoyChoiceClickListener(GenderEditFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      fragment.selectBoy();
   }
}
