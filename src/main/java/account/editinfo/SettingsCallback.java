package account.editinfo;

import org.velreren.video.module.icommunication.Callback;

/**
 * The VIP mission settings of the profile page: when they can't be had, the page runs without the mission.
 */
class SettingsCallback extends Callback<Object> {
    final PhoneEditPersonalInfoPage page;

    SettingsCallback(PhoneEditPersonalInfoPage page) {
        this.page = page;
    }

    @Override
    public void onFail(Object error) {
        page.vipMissionEnabled = false;
    }
}
