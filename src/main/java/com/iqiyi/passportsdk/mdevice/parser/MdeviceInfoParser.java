/*
 * Parses a device-info response into MdeviceInfo. It returns null unless the code is A00000 and a
 * data object exists. Missing numbers and booleans fall back to 0 and false.
 */
package com.iqiyi.passportsdk.mdevice.parser;

import com.iqiyi.passportsdk.mdevice.model.MdeviceInfo;

import org.json.JSONObject;

import passport.api.BaseResponseParser;

public class MdeviceInfoParser extends BaseResponseParser<MdeviceInfo> {
    @Override
    public MdeviceInfo parseJson(JSONObject json) {
        String code = getStringOrEmpty(json, "code");
        JSONObject content = getChildObject(json, "data");
        if ("A00000".equals(code) && content != null) {
            MdeviceInfo info = new MdeviceInfo();
            info.type = getInt(content, "device_state", 0);
            info.status = getInt(content, "account_state", 0);
            info.enabled = getBoolean(content, "has_phone", false);
            // deviceId is filled from the area_code key.
            info.deviceId = getStringOrEmpty(content, "area_code");

            // account is left unset when account_in_process is missing, so readers must allow for
            // null.
            JSONObject act = getChildObject(content, "account_in_process");
            if (act != null) {
                MdeviceInfo.Account_in_process account = new MdeviceInfo.Account_in_process();
                account.loggedIn = getBoolean(act, "ret", false);
                account.accountId = getInt(act, "status", 0);
                info.account = account;
            }

            return info;
        }

        return null;
    }
}
