/*
 * Builds an online notice from a JSON object: the device is read from the JSON, the JSON text
 * becomes the body, and writeToParcel appends the device after the notice fields to match the
 * Parcel constructor's read order.
 */
package com.iqiyi.hcim.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class OnlineNotice extends BaseNotice implements Parcelable {
    private OnlineDevice device;

    protected OnlineNotice(Parcel in) {
        super(in);
        device = (OnlineDevice) in.readSerializable();
    }

    public OnlineNotice(String body, OnlineDevice device) {
        super(body);
        this.device = device;
    }

    /**
     * There is no try block, so any exception from building the device reaches the caller.
     */
    public static OnlineNotice parse(JSONObject jsonObject) {
        OnlineDevice device = OnlineDevice.fromJson(jsonObject);
        return new OnlineNotice(jsonObject.toString(), device);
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

    public static final Creator<OnlineNotice> CREATOR = new OnlineNoticeCreator();
}
