/*
 * Builds a command from a JSON object that describes the device behind the kick. The whole JSON
 * text is kept as the body and the device alongside it, and the device is parcelled as a
 * Serializable after the base fields.
 */
package com.iqiyi.hcim.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

public class KickoffCommand extends BaseCommand implements Parcelable {
    private OnlineDevice kicker;

    protected KickoffCommand(Parcel in) {
        super(in);
        kicker = (OnlineDevice) in.readSerializable();
    }

    private KickoffCommand(String body, OnlineDevice kicker) {
        super(body);
        this.kicker = kicker;
    }

    /**
     * Returns null when the device id is empty, or when building or checking the device throws, so
     * callers must handle null.
     */
    public static KickoffCommand parse(JSONObject jsonObject) {
        try {
            OnlineDevice onlineDevice = OnlineDevice.fromJson(jsonObject);
            if (TextUtils.isEmpty(onlineDevice.getDeviceId())) {
                return null;
            }
            return new KickoffCommand(jsonObject.toString(), onlineDevice);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeSerializable(kicker);
    }

    public static final Creator<KickoffCommand> CREATOR = new KickoffCommandCreator();
}
