/*
 * Retrofit callback for the user-stats request that PassportService sends on each login event.
 * Both outcomes are only logged under the PassportService tag: a warning with the throwable on
 * failure, and a debug line with the success flag and JSON body on response.
 */
package app.passport;

import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.service.data.bean.ResponseBean;
import com.iqiyi.snap.utils.JsonUtil;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

class LoginResponseCallback implements Callback<ResponseBean<Boolean>> {

    final PassportService service;

    LoginResponseCallback(PassportService service) {
        this.service = service;
    }

    @Override
    public void onFailure(Call<ResponseBean<Boolean>> call, Throwable e) {
        Logger.logWarning("PassportService", "onLoginEvent.onFailure : " + e);
    }

    @Override
    public void onResponse(Call<ResponseBean<Boolean>> call, Response<ResponseBean<Boolean>> response) {
        Logger.logDebug("PassportService", "onLoginEvent.onResponse : " + response.isSuccessful() + ", " + JsonUtil.toJson(response.body()));
    }
}
