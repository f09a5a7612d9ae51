/*
 * A device event for app startup that adds startup kind, timestamp, screen resolution and device
 * id to the common params. StatisticManager posts it as behavior data.
 */
package app.statistic.event;

import app.statistic.DeviceInfo;

public class AppStartupEvent extends DeviceEvent {
    public AppStartupEvent() {
    }

    public AppStartupEvent(String appStartupType, String timestamp, String startupType) {
        putParam("t", appStartupType); // 事件类型
        putParam("re", DeviceInfo.getScreenResolution()); // 分辨率
        putParam("tm", timestamp); //毫秒级时间戳
        putParam("rid", DeviceInfo.getDeviceId());
        putParam("sttype", startupType); //启动类型
    }
}
