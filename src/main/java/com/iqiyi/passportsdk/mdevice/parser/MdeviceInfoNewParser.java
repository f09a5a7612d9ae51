/*
 * Parses a device-status response into MdeviceInfoNew. Code and msg are always copied. The master,
 * online, current and trust sections are read only for code A00000 with a data object, and each
 * only when present. For any other code the sections stay unset.
 */
package com.iqiyi.passportsdk.mdevice.parser;

import com.iqiyi.passportsdk.mdevice.model.MdeviceInfoNew;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;

import org.json.JSONObject;

import passport.api.BaseResponseParser;

public class MdeviceInfoNewParser extends BaseResponseParser<MdeviceInfoNew> {
    @Override
    public MdeviceInfoNew parseJson(JSONObject json) {
        MdeviceInfoNew info = new MdeviceInfoNew();
        info.code = getStringOrEmpty(json, "code");
        info.msg = getStringOrEmpty(json, "msg");

        JSONObject content = getChildObject(json, "data");
        if ("A00000".equals(info.code) && content != null) {
            JSONObject master = getChildObject(content, "master");
            JSONObject online = getChildObject(content, "online");
            JSONObject trust = getChildObject(content, "trust");

            if (master != null) {
                MdeviceInfoNew.MasterBean mb = new MdeviceInfoNew.MasterBean();
                mb.loginStatus = getIntOrZero(master, "device_state");
                mb.bindStatus = getIntOrZero(master, "account_state");
                // The device name is read only when account_state is 2; for any other value, or a
                // missing key that reads as 0, name keeps its default.
                if (mb.bindStatus == 2) {
                    mb.name = getStringOrEmpty(master, "device_name");
                }
                // user_name is stored in token only when device_state is 2, so state 1 leaves
                // token unset.
                if (mb.loginStatus == 2) {
                    mb.token = getStringOrEmpty(master, "user_name");
                }
                info.master = mb;
            }
            if (online != null) {
                MdeviceInfoNew.OnlineBean ob = new MdeviceInfoNew.OnlineBean();
                // is_over_limit is stored as an int, and a missing key gives 0.
                ob.onlineStatus = getIntOrZero(online, "is_over_limit");
                info.online = ob;
            }
            // current becomes a Device with only its id and name; the other Device fields keep
            // their defaults.
            JSONObject current = getChildObject(content, "current");
            if (current != null) {
                OnlineDeviceInfoNew.Device device = new OnlineDeviceInfoNew.Device();
                device.deviceId = getStringOrEmpty(current, "deviceId");
                device.deviceName = getStringOrEmpty(current, "deviceName");
                info.currentDevice = device;
            }
            if (trust != null) {
                MdeviceInfoNew.TrustBean tb = new MdeviceInfoNew.TrustBean();
                // device_protect_status is stored as trustLevel, and a missing key gives 0.
                tb.trustLevel = getIntOrZero(trust, "device_protect_status");
                info.trust = tb;
            }
        }
        return info;
    }
}
