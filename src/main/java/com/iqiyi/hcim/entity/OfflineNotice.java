/*
 * Wraps a device read from JSON into a notice whose body is the full JSON text. The device is
 * parcelled as a Serializable after the notice fields, in the same order the Parcel constructor
 * reads it back.
 */
package com.iqiyi.hcim.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class OfflineNotice extends BaseNotice implements Parcelable {
    private OnlineDevice device;

    protected OfflineNotice(Parcel in) {
        super(in);
        device = (OnlineDevice) in.readSerializable();
    }

    public OfflineNotice(String body, OnlineDevice device) {
        super(body);
        this.device = device;
    }

    /**
     * Nothing is caught here, so exceptions from building the device reach the caller.
     */
    public static OfflineNotice parse(JSONObject jsonObject) {
        OnlineDevice device = OnlineDevice.fromJson(jsonObject);
        return new OfflineNotice(jsonObject.toString(), device);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeSerializable(device);
    }

    public static final Creator<OfflineNotice> CREATOR = new OfflineNoticeCreator();
}
