/*
 * Drives the first load of the edit page. Once the login response arrives, the city list is
 * fetched, and LoginInfoCallback calls back into applyLoginResponse. That method stores the
 * response on the page and refreshes the page from it. A failed load shows the empty state
 * instead.
 */
package account.editinfo;

import com.iqiyi.passportsdk.bean.CityInfo;
import com.iqiyi.passportsdk.bean.ProvinceInfo;
import com.iqiyi.passportsdk.model.UserInfo;
import org.velreren.android.video.ui.account.extraapi.ExtraApiClient;
import org.velreren.video.module.icommunication.Callback;

class LoginResponseCallback extends Callback<UserInfo.LoginResponse> {
    final PhoneEditPersonalInfoPage fragment;

    LoginResponseCallback(PhoneEditPersonalInfoPage fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(UserInfo.LoginResponse loginResponse) {
        ExtraApiClient.loadCityList(new LoginInfoCallback(this, loginResponse));
    }

    @Override
    public void onFail(Object o) {
        // The page may already be detached when the reply comes; its activity is then left alone.
        if (!fragment.isAdded()) return;
        fragment.activity.dismissLoadingBar();
        fragment.showEmptyState(true);
    }

    final void applyLoginResponse(UserInfo.LoginResponse loginResponse) {
        fragment.loginResponse = loginResponse;
        // Status flags load before the null check, so they load even for a null response.
        fragment.loadStatusFlags();
        if (null != fragment.loginResponse) {
            PhoneEditPersonalInfoPage personalInfoFragment = fragment;
            personalInfoFragment.applyLoginResponse(personalInfoFragment.loginResponse);
            // Runs after LoginInfoCallback filled the lists and the page applied the response, and
            // before refreshCity.
            CityInfo.syncSelection();
            ProvinceInfo.syncSelection();

            fragment.refreshCity();
            fragment.updateProgress();
            fragment.sendStatusPingbacks();
        }
    }
}
