/*
 * Variant of the pingback_qos report with the same annotation values and defaults as
 * PingbackQosBean, but it replaces pingbackType, tunnelData and block with subType, pageName,
 * action and position.
 */
package org.velreren.video.module.deliver.exbean;

import messagedelivery.core.annotation.DeliveryInfo;

@DeliveryInfo(requestUrl = "http://msg.example/v5/alt/act", name = "pingback_qos", isEncode = true)
public class PingbackQosExBean {
    public String subType;
    public String userId;
    public String type = "0";
    public String protocolVersion = "20";//协议版本
    public String extraInfo;
    public String deviceId;
    public String sessionId;
    public String pageName;
    public String action;
    public String position;
}
