/*
 * Routes taps on the save text to BirthdayEditFragment.saveBirthday, which checks the picked date
 * before saving.
 */
package account.editinfo;

import android.view.View;

class BirthdaySaveClickListener implements View.OnClickListener {
   final BirthdayEditFragment fragment;

   BirthdaySaveClickListener(BirthdayEditFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      fragment.saveBirthday();
   }
}
