/*
 * Report bean tagged for delivery as mdb_qos. mdbData has a getter but no setter and starts null,
 * and dragonQos is a public reference marked ExcludeField.
 */
package org.velreren.video.module.deliver.exbean;

import messagedelivery.core.annotation.DeliveryInfo;
import app.framework.core.base.delivery.annotation.ExcludeField;

@DeliveryInfo(requestUrl = "http://mbdlog.example/g", name = "mdb_qos", isEncode = true)
public class MdbQosBean {
    private String mdbData;
    @ExcludeField
    public DragonQosBean dragonQos;

    public String getMdbData() {
        return mdbData;
    }
}
