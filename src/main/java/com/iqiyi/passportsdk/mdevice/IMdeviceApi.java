/*
 * Declares the device-management HTTP endpoints. Each method maps to a URL through @Tag and each
 * argument to a named request parameter through @Param, and each returns an HttpRequest.
 * MdeviceApiNew obtains these requests through PassportSdk.getService, attaches a callback and
 * parser, and executes them. @Keep tells Android code shrinking to leave this interface in place.
 */
package com.iqiyi.passportsdk.mdevice;

import android.support.annotation.Keep;

import com.iqiyi.passportsdk.mdevice.model.MdeviceInfo;
import com.iqiyi.passportsdk.mdevice.model.MdeviceInfoNew;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;

import org.json.JSONObject;

import passport.http.HttpRequest;
import passport.http.annotation.Param;
import passport.http.annotation.Tag;
import passport.http.annotation.Timeout;

@Keep
public interface IMdeviceApi {
    /**
     * MdeviceApiNew fills authcookie with UserInfoHelper.getUserId() here and in every other
     * endpoint it calls. A JSONObject return type means no parser is attached.
     */
    @Tag("https://passport.example/apis/ppdevice/add_trust_device.action")
    @Timeout(1)
    HttpRequest<JSONObject> addTrustDevice(@Param("authcookie") String authCookie, @Param("add_device_id") String addDeviceId, @Param("add_agenttype") String addAgentType);

    @Tag("https://passport.example/apis/user/close_device_protect.action")
    @Timeout(1)
    HttpRequest<JSONObject> closeDeviceProtectNew(@Param("authcookie") String authCookie);

    /**
     * MdeviceApiNew.deleteDevice always passes serviceId 1 and requestType 29. Callers of this
     * interface must pass arguments in the declared order, which differs from the order of
     * deleteDevice's own parameters.
     */
    @Tag("https://passport.example/apis/user/del_trust_device.action")
    @Timeout(1)
    HttpRequest<JSONObject> deleteDeviceNew(@Param("serviceId") int serviceId, @Param("requestType") int requestType, @Param("authcookie") String authCookie, @Param("del_device_id") String delDeviceId, @Param("area_code") String areaCode, @Param("cellphoneNumber") String cellphoneNumber, @Param("authCode") String authCode);

    @Tag("https://passport.example/apis/user/device_protect_status.action")
    @Timeout(1)
    HttpRequest<JSONObject> getDeviceProtectStatus(@Param("authcookie") String authCookie);

    @Tag("https://passport.example/apis/user/account_mdevice_info.action")
    @Timeout(1)
    HttpRequest<MdeviceInfo> getMdeviceInfo(@Param("authcookie") String authCookie);

    /**
     * MdeviceApiNew attaches MdeviceInfoNewParser so that the response is turned into an
     * MdeviceInfoNew.
     */
    @Tag("https://passport.example/apis/ppdevice/account_device_info.action")
    @Timeout(1)
    HttpRequest<MdeviceInfoNew> getMdeviceInfoNew(@Param("authcookie") String authCookie);

    /**
     * MdeviceApiNew always passes 1 for show_playing_device and parses the response with
     * OnlineDeviceInfoParser.
     */
    @Tag("https://passport.example/apis/ppdevice/get_online_detail.action")
    @Timeout(1)
    HttpRequest<OnlineDeviceInfoNew> getOnlineDetail(@Param("authcookie") String authCookie, @Param("q_device_id") String qDeviceId, @Param("show_playing_device") int showPlayingDevice);

    /**
     * Like the trust-device list, this response is parsed by OnlineDeviceInfoParser in
     * MdeviceApiNew.
     */
    @Tag("https://passport.example/apis/ppdevice/get_online_device.action")
    @Timeout(1)
    HttpRequest<OnlineDeviceInfoNew> getOnlineDevice(@Param("authcookie") String authCookie);

    @Tag("https://passport.example/apis/ppdevice/get_online_for_trust.action")
    @Timeout(1)
    HttpRequest<JSONObject> getOnlineTrust(@Param("authcookie") String authCookie);

    @Tag("https://passport.example/apis/user/list_trust_device.action")
    @Timeout(1)
    HttpRequest<OnlineDeviceInfoNew> getTrustDeviceNew(@Param("authcookie") String authCookie);

    @Tag("https://passport.example/apis/ppdevice/init_trust_device.action")
    @Timeout(1)
    HttpRequest<JSONObject> initTrustDevice(@Param("authcookie") String authCookie, @Param("add_device_id") String addDeviceId);

    /**
     * MdeviceApiNew.kickDevice passes serviceId 1 and requestType 28. kick_agenttype is an int
     * here, whereas add_agenttype in addTrustDevice is a String.
     */
    @Tag("https://passport.example/apis/user/kick_device.action")
    @Timeout(1)
    HttpRequest<JSONObject> kickDevice(@Param("serviceId") int serviceId, @Param("requestType") int requestType, @Param("authcookie") String authCookie, @Param("kick_device_id") String kickDeviceId, @Param("kick_agenttype") int kickAgentType, @Param("area_code") String areaCode, @Param("cellphoneNumber") String cellphoneNumber, @Param("authCode") String authCode);

    @Tag("https://passport.example/apis/ppdevice/open_device_protect.action")
    @Timeout(1)
    HttpRequest<JSONObject> openDeviceProtect(@Param("authcookie") String authCookie);

    /**
     * Here requestType is a String and the call also sends envinfo, while setMdeviceNew takes an
     * int requestType and no envinfo.
     */
    @Tag("https://passport.example/apis/user/set_mdevice.action")
    @Timeout(1)
    HttpRequest<JSONObject> setMdevice(@Param("authcookie") String authCookie, @Param("requestType") String requestType, @Param("serviceId") int serviceId, @Param("authCode") String authCode, @Param("area_code") String areaCode, @Param("cellphoneNumber") String cellphoneNumber, @Param("envinfo") String envInfo);

    /**
     * MdeviceApiNew.setMdevice passes its trust argument as requestType and always passes 1 as
     * serviceId.
     */
    @Tag("https://passport.example/apis/ppdevice/set_mdevice.action")
    @Timeout(1)
    HttpRequest<JSONObject> setMdeviceNew(@Param("authcookie") String authCookie, @Param("requestType") int requestType, @Param("serviceId") int serviceId, @Param("area_code") String areaCode, @Param("authCode") String authCode, @Param("cellphoneNumber") String cellphoneNumber);

    /**
     * serviceId is a String here, unlike the int used by the other endpoints.
     */
    @Tag("https://passport.example/apis/user/set_master_device.action")
    @Timeout(1)
    HttpRequest<JSONObject> setOrChangeMainDevice(@Param("env_token") String envToken, @Param("hiddenPhone") String hiddenPhone, @Param("QC005") String qc005, @Param("authcookie") String authCookie, @Param("requestType") int requestType, @Param("serviceId") String serviceId);

    /**
     * MdeviceApiNew.unbindMdevice fills this endpoint the same way setMdevice fills setMdeviceNew:
     * trust becomes requestType and serviceId is 1.
     */
    @Tag("https://passport.example/apis/ppdevice/unbind_mdevice.action")
    @Timeout(1)
    HttpRequest<JSONObject> unbindMdeviceNew(@Param("authcookie") String authCookie, @Param("requestType") int requestType, @Param("serviceId") int serviceId, @Param("area_code") String areaCode, @Param("authCode") String authCode, @Param("cellphoneNumber") String cellphoneNumber);
}
