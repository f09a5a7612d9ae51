/*
 * Sends a request to the deliver module as a ModuleBean whose action code names the request, so it
 * can cross processes as a parcel.
 */
package org.velreren.video.module.deliver.exbean;

import android.os.Parcel;

import org.velreren.video.module.icommunication.ModuleBean;

/**
 * A request to the deliver module.
 */
public class DeliverExBean extends ModuleBean {

    public static final Creator<DeliverExBean> CREATOR = new DeliverExBeanCreator();

    public DeliverExBean(int action) {
        // action is a field inherited from ModuleBean.
        this.action = action;
    }

    /**
     * Reading is left entirely to ModuleBean's parcel constructor.
     */
    protected DeliverExBean(Parcel in) {
        super(in);
    }
}
