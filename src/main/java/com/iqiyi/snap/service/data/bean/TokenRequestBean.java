/*
 * Request body holding the app name, app version, device id and a type. Its field names use
 * underscores.
 */
package com.iqiyi.snap.service.data.bean;

public class TokenRequestBean extends BaseBean {
    public String app_name;
    public String app_version;
    public String device_id;
    public String type;

    /**
     * Stores the four arguments in order as app_name, app_version, device_id and type.
     */
    public TokenRequestBean(String appName,String version,String deviceId,String type){
        this.app_name = appName;
        this.app_version = version;
        this.device_id = deviceId;
        this.type = type;
    }
}
