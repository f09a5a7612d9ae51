/*
 * Carries a download request's parameters as a Parcelable that holds no state yet. writeToParcel
 * writes nothing and the parcel constructor reads nothing, so it crosses processes empty.
 */
package org.velreren.video.module.download.exbean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A download request's parameters.
 */
public class ParamBean implements Parcelable {

    public static final Creator<ParamBean> CREATOR = new ParamBeanCreator();

    public ParamBean() {
    }

    protected ParamBean(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
