/*
 * Sets RESULT_OK on the given activity and marks the VIP dialog as shown. It then lets the page's
 * host activity handle a back press.
 */
package account.editinfo;

import android.app.Activity;
import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final PhoneEditPersonalInfoPage fragment;
    final Activity activity;

    ExitClickListener(PhoneEditPersonalInfoPage fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_OK);
        fragment.vipDialogShown = true;

        fragment.activity.handleBackPress();
    }
}
