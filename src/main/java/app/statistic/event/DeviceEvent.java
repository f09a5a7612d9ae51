/*
 * Base for app lifecycle events that adds the OS build and release to the common params.
 */
package app.statistic.event;

import app.statistic.DeviceInfo;

public class DeviceEvent extends BaseEvent {
    public DeviceEvent() {
        putParam("os", DeviceInfo.getOsBuild()); //os build +os版本号
        putParam("osv", DeviceInfo.getOsRelease()); //os系统版
    }
}
