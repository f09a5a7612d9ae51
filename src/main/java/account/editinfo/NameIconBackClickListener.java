/*
 * Sends taps on the title-bar left text to NameIconEditFragment.confirmExit, which lets the avatar
 * helper handle back first.
 */
package account.editinfo;

import android.view.View;

class NameIconBackClickListener implements View.OnClickListener {
   final NameIconEditFragment fragment;

   NameIconBackClickListener(NameIconEditFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      fragment.confirmExit();
   }
}
