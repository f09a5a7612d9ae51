/*
 * A quality-of-service event with its own queue and the qos endpoint. t is always "9", and rt, ri
 * and st carry the caller's values.
 */
package app.statistic.event;

public class QosEvent extends BaseEvent {
    public QosEvent() {}

    public QosEvent(String qosType, String qosDetailType, String volume) {
        putParam("t", "9"); // qos
        putParam("rt", qosType); // qos类型
        putParam("ri", qosDetailType); // qos详细类型
        putParam("st", volume); // qos值
    }
}
