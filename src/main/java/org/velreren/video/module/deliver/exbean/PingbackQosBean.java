/*
 * Public-field report tagged for delivery as pingback_qos. type and protocolVersion start at "0"
 * and "20", and every other field is null until a caller assigns it.
 */
package org.velreren.video.module.deliver.exbean;

import messagedelivery.core.annotation.DeliveryInfo;

@DeliveryInfo(requestUrl = "http://msg.example/v5/alt/act", name = "pingback_qos", isEncode = true)
public class PingbackQosBean {
    public String userId;
    public String type = "0";
    public String protocolVersion = "20";//协议版本
    public String extraInfo;
    public String deviceId;
    public String sessionId;
    public String pingbackType;
    public String tunnelData;
    public String block;
}
