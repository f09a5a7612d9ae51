/*
 * Dismisses the SexModifyPopup whenever its root layout is tapped.
 */
package account.editinfo;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {
   final SexModifyPopup popup;

   PopupDismissListener(SexModifyPopup popup) {
      this.popup = popup;
   }

   @Override
   public void onClick(View view) {
      popup.dismiss();
   }
}
