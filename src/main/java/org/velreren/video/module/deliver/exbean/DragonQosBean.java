/*
 * Two-field string report tagged for delivery as dragon_qos; both fields start as empty strings,
 * not null.
 */
package org.velreren.video.module.deliver.exbean;

import messagedelivery.core.annotation.DeliveryInfo;

@DeliveryInfo(requestUrl = "http://msg.example/qos", name = "dragon_qos", isEncode = true)
public class DragonQosBean {
    private String dragonId = "";
    private String dragonData = "";
}
