/*
 * Holds one traffic module request, made with its action code or rebuilt from a parcel through
 * CREATOR and the Parcel constructor.
 */
package org.velreren.video.module.traffic.exbean;

import android.os.Parcel;

import org.velreren.video.module.icommunication.ModuleBean;

/**
 * A request to the traffic module.
 */
public class TrafficExBean extends ModuleBean {

    public static final Creator<TrafficExBean> CREATOR = new TrafficExBeanCreator();

    public TrafficExBean(int action) {
        this.action = action;
    }

    protected TrafficExBean(Parcel in) {
        super(in);
    }
}
