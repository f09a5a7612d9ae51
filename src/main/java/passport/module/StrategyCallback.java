package passport.module;

import account.helper.LoginHelper;
import passport.http.HttpCallback;
import auth.util.LogBuffer;

import com.iqiyi.passportsdk.bean.ThirdLoginConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only code A00000 acts: its "value" text is parsed as JSON, and a "thirdlogin" object in it is
 * passed to ThirdLoginConfig.applyConfig.
 */
final class StrategyCallback implements HttpCallback<JSONObject> {
  @Override
  public void onError(Object obj) {
    LogBuffer.logInfo("PassportApi", "requestStrategy failed");
  }

  @Override
  public void onSuccess(JSONObject response) {
    String code = response.optString("code");
    if ("A00000".equals(code)) {
      String value = response.optString("value");
      // A "value" that is not valid JSON is logged along with the whole response. Nothing else
      // changes.
      try {
        JSONObject data = new JSONObject(value);
        if (value != null) {
          JSONObject data2 = data.optJSONObject("thirdlogin");
          if (data2 != null) ThirdLoginConfig.applyConfig(data2);
        }
      } catch (JSONException e) {
        LogBuffer.logInfo("requestStrategy", response.toString());
      }
    }
  }
}
