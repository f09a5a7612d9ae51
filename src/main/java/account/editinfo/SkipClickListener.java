/*
 * Opens the VIP mission and turns off the new VIP guide preference. It then marks the VIP dialog
 * as shown and lets the host activity handle a back press.
 */
package account.editinfo;

import android.view.View;

import auth.util.PassportPreferences;

class SkipClickListener implements View.OnClickListener {
    final PhoneEditPersonalInfoPage fragment;

    SkipClickListener(PhoneEditPersonalInfoPage fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openVipMission();

        PassportPreferences.setNewVipGuideEnable(false);

        fragment.vipDialogShown = true;

        fragment.activity.handleBackPress();
    }
}
