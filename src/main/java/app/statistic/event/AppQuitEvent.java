/*
 * A device event recording an app quit with its quit type and millisecond timestamp.
 */
package app.statistic.event;

public class AppQuitEvent extends DeviceEvent {
    public AppQuitEvent() {
    }

    public AppQuitEvent(String appQuitType, String timestamp) {
        putParam("t", appQuitType); // 事件类型
        putParam("tm", timestamp); //毫秒级时间戳
    }
}
