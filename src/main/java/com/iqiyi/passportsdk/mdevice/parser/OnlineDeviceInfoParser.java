/*
 * Parses an online-device response into OnlineDeviceInfoNew, picking the branch by code. For
 * A00000, and for P00920 when the parser was built with mode 1, it reads max_num and the
 * device_list array, making one Device per object entry. Every other code yields a model that
 * holds only code and msg. DeviceOperationCallback uses mode 1 to hand the device list to its
 * listener when the device limit is reached.
 */
package com.iqiyi.passportsdk.mdevice.parser;

import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import passport.api.BaseResponseParser;
import auth.util.LogBuffer;

public class OnlineDeviceInfoParser extends BaseResponseParser<OnlineDeviceInfoNew> {
    // 1: also parse the device list when the device limit is reached (P00920)
    private int mode = 0;

    public OnlineDeviceInfoParser(){}

    public OnlineDeviceInfoParser(int mode){
        this.mode = mode;
    }

    /**
     * Returns null when the data object is absent, even for A00000, so callers such as
     * DeviceOperationCallback may pass null on to listeners.
     */
    private OnlineDeviceInfoNew parseOnlineDevices(JSONObject result, String code, String msg) {
        if (result == null) {
            return null;
        }

        OnlineDeviceInfoNew info = new OnlineDeviceInfoNew();
        info.code = code;
        info.msg = msg;
        // devices starts empty, so with no device_list the model has an empty list, not null.
        info.devices = new ArrayList<>();
        // max_num defaults to 5 when absent.
        info.maxCount = getInt(result, "max_num", 5);

        JSONArray list = getJSONArray(result, "device_list");
        if (list != null) {
            // An entry that is not a JSON object is logged and skipped, so devices can be shorter
            // than the array; for example, three entries with one string give two devices.
            for (int i = 0; i < list.length(); i++) {
                JSONObject device = null;
                try {
                    device = list.getJSONObject(i);
                } catch (JSONException e) {
                    LogBuffer.logInfo("OnlineDeviceInfoParser--->", e.getMessage());
                }

                if (device != null) {
                    OnlineDeviceInfoNew.Device myDevice = new OnlineDeviceInfoNew.Device();
                    myDevice.deviceId = getStringOrEmpty(device, "deviceId");
                    // kicking and trusting name the device by id
                    myDevice.id = myDevice.deviceId;
                    myDevice.deviceName = getStringOrEmpty(device, "deviceName");
                    myDevice.platformDetail = getStringOrEmpty(device, "deviceType");
                    myDevice.platformName = getStringOrEmpty(device, "platform");
                    myDevice.iconUrl = getStringOrEmpty(device, "picUrl");
                    myDevice.agentType = getIntOrZero(device, "agenttype");
                    myDevice.lastVisitTime = getStringOrEmpty(device, "lastVisitTime");
                    myDevice.lastVisitPlace = getStringOrEmpty(device, "lastVisitLocation");
                    myDevice.lastLoginTime = getStringOrEmpty(device, "lastLoginTime");
                    myDevice.lastLoginPlace = getStringOrEmpty(device, "lastLoginLocation");
                    myDevice.isPlaying = getIntOrZero(device, "isPlaying");
                    // isOnline feeds status and isMaster feeds master; any missing flag reads as
                    // 0.
                    myDevice.status = getIntOrZero(device, "isOnline");
                    myDevice.master = getIntOrZero(device, "isMaster");
                    myDevice.currentFlag = getIntOrZero(device, "isCurrent");

                    info.devices.add(myDevice);
                }
            }
        }

        return info;
    }

    @Override
    public OnlineDeviceInfoNew parseJson(JSONObject json) {
        String code = getStringOrEmpty(json, "code");
        String msg = getStringOrEmpty(json, "msg");
        JSONObject content = getChildObject(json, "data");

        // The A00000 and P00920 branches parse identically; the mode check only decides whether
        // P00920 gets a device list.
        if("A00000".equals(code)) {
            return parseOnlineDevices(content, code, msg);
        }else if("P00920".equals(code) && mode == 1){
            return parseOnlineDevices(content, code, msg);
        }else{
            // With the default constructor mode stays 0, so P00920 lands here with devices left
            // unset.
            OnlineDeviceInfoNew info = new OnlineDeviceInfoNew();
            info.code = code;
            info.msg = msg;
            return info;
        }
    }
}
