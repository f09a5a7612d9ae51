/*
 * Holds one page module request: the caller sets its action code, while CREATOR and the Parcel
 * constructor rebuild a request read back from a parcel.
 */
package org.velreren.video.module.qypage.exbean;

import android.os.Parcel;

import org.velreren.video.module.icommunication.ModuleBean;

/**
 * A request to the page module (qypage).
 */
public class QyPageExBean extends ModuleBean {

    public static final Creator<QyPageExBean> CREATOR = new QyPageExBeanCreator();

    public QyPageExBean(int action) {
        this.action = action;
    }

    protected QyPageExBean(Parcel in) {
        super(in);
    }
}
