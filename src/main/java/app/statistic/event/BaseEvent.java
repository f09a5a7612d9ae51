/*
 * Base of every statistics event: a Properties map of string params filled at construction with
 * device, app and user values from DeviceInfo. Subclasses add their own params through putParam.
 * The statistic key joins stime and rn, e.g. stime "12" and rn "34" give "12_34", and matches an
 * event with its stored copy.
 */
package app.statistic.event;

import app.statistic.DeviceInfo;
import com.iqiyi.snap.utils.StringUtil;

import java.util.Properties;

public class BaseEvent {

    /**
     * These params become both the JSON object and the form fields that StatisticManager sends. A
     * later putParam with the same key overwrites the earlier value.
     */
    protected Properties params = new Properties();

    public BaseEvent() {
        putParam("u", DeviceInfo.getDeviceKey());
        putParam("pu", DeviceInfo.getChannelId()); //安卓渠道id
        putParam("rn", DeviceInfo.getTimestamp()); //毫秒级时间戳
        putParam("p1", DeviceInfo.getAppVersion()); //客户端版本
        putParam("v", DeviceInfo.getClientVersion()); //协议版本
        putParam("dfp", DeviceInfo.getUserName());
        putParam("de", DeviceInfo.getPassportUid());
        putParam("stime", DeviceInfo.getTimeSeconds());
        putParam("iqid", DeviceInfo.getIqid());
        putParam("biqid", DeviceInfo.getDeviceUuid());
        putParam("mkey", DeviceInfo.getUserKey());
        putParam("pbv", DeviceInfo.getPlaceholder());
        putParam("model", DeviceInfo.getDeviceModelName());
        putParam("wifimac", DeviceInfo.getWifiBssid()); // bssid
        putParam("ntwk", DeviceInfo.getNetworkStatus());
    }

    /**
     * Statistic key is good for save and updates.
     */
    public String getStatisticKey() {
        // stime_rn
        return params.getProperty("stime") + "_" + params.getProperty("rn");
    }

    /**
     * Empty keys are skipped. Values go through DeviceInfo.nullToEmpty before storing because
     * Properties rejects null values.
     */
    protected void putParam(String key, String value) {
        if (!StringUtil.isEmpty(key)) {
            params.put(key, DeviceInfo.nullToEmpty(value));
        }
    }

    public Properties getParams() {
        return params;
    }

}
