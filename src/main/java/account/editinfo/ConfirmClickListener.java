/*
 * Marks the VIP dialog as already shown, then lets the host activity handle a back press.
 */
package account.editinfo;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final PhoneEditPersonalInfoPage fragment;

    ConfirmClickListener(PhoneEditPersonalInfoPage fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.vipDialogShown = true;
        fragment.activity.handleBackPress();
    }
}
