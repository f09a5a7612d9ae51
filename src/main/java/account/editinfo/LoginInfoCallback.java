/*
 * Finishes the first load of the edit page after the city list request. A non-null reply fills the
 * CityInfo and ProvinceInfo lists. In every case the login response captured earlier is applied,
 * so a failed city load still shows the user's info.
 */
package account.editinfo;

import com.iqiyi.passportsdk.bean.CityInfo;
import com.iqiyi.passportsdk.bean.ProvinceInfo;
import com.iqiyi.passportsdk.model.UserInfo;
import org.json.JSONObject;
import passport.http.HttpCallback;

class LoginInfoCallback implements HttpCallback<JSONObject> {
    final LoginResponseCallback owner;
    final UserInfo.LoginResponse response;

    LoginInfoCallback(LoginResponseCallback owner, UserInfo.LoginResponse response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void onError(Object o) {
        owner.applyLoginResponse(response);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        if (jsonObject != null) {
            CityInfo.parse(jsonObject);
            ProvinceInfo.parse(jsonObject);
        }

        owner.applyLoginResponse(response);
    }
}
