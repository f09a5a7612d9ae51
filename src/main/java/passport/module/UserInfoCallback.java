/*
 * Handles a user-info JSON reply for PassportModule2. An error or a null body reports failure
 * through notifyFailure. Otherwise, when loginRequired is set, the icon and nickname fields go to
 * checkUserAndLogin, and when it is not, the whole JSON is sent as a string through notifySuccess.
 */
package passport.module;

import passport.http.HttpCallback;
import auth.util.JsonUtil;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

class UserInfoCallback implements HttpCallback<JSONObject> {
  final PassportModule2 module;
  final Callback callback;
  final boolean loginRequired;

  UserInfoCallback(PassportModule2 m, Callback cb, boolean flag) {
    module = m;
    callback = cb;
    loginRequired = flag;
  }

  @Override
  public void onError(Object obj) {
    PassportModule2.notifyFailure(callback, obj);
  }

  @Override
  public void onSuccess(JSONObject response) {
    if (response == null) {
      // A missing body counts as failure, with an empty string as the error payload.
      PassportModule2.notifyFailure(callback, "");
    } else {
      String icon = JsonUtil.getStringOrEmpty(response, "icon");
      String nickname = JsonUtil.getStringOrEmpty(response, "nickname");
      if (loginRequired) {
        module.checkUserAndLogin(icon, nickname, callback);
      } else {
        PassportModule2.notifySuccess(callback, String.valueOf(response));
      }
    }
  }
}
