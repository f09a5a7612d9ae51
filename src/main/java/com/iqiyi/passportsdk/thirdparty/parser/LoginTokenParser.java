/*
 * Parses a third-party login token response. parseToken reads the JSON "code" and returns it. On
 * success code A00000 it builds an SnsAccount from the "data" object and stores it in the current
 * user's snsSessions map, keyed by login type.
 */
package com.iqiyi.passportsdk.thirdparty.parser;

import com.iqiyi.passportsdk.model.SnsAccount;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import passport.api.BaseResponseParser;
import passport.api2.PassportSdk;

public class LoginTokenParser extends BaseResponseParser<String> {
    @Override
    public String parseJson(JSONObject jsonObject) {
        return null;
    }

    public String parseToken(int loginType, String string) {
        if (string == null) {
            return null;
        }
        // Stays empty if the JSON constructor throws, so malformed input returns "" while only
        // null input returns null.
        String errorResult = "";
        try {
            JSONObject jsonObject = new JSONObject(string);

            errorResult = this.getStringOrEmpty(jsonObject, "code");

            if ("A00000".equals(errorResult)) {
                SnsAccount account = new SnsAccount();
                JSONObject data = this.getChildObject(jsonObject, "data");
                account.setAtoken(this.getStringOrEmpty(data, "access_token"));
                account.setSnsType(loginType);
                account.setOuid(this.getStringOrEmpty(data, "ouid"));
                account.setUname(this.getStringOrEmpty(data, "ouname"));
                // The map is created lazily on the first stored account. The key is loginType as a
                // decimal string, e.g. 2 becomes "2", so a later success for the same type
                // replaces the earlier account.
                if (PassportSdk.getCurrentUserInfo().snsSessions == null) {
                    PassportSdk.getCurrentUserInfo().snsSessions = new HashMap<>();
                }
                PassportSdk.getCurrentUserInfo().snsSessions.put("" + loginType, account);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return errorResult;
    }
}
