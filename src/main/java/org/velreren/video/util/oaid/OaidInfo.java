/*
 * Value object holding three identifier strings plus SDK status and a time. It converts to JSON
 * for storage and to a Parcel for binder transport, and it is merged field by field as partial
 * results arrive. The matching constructor reads back the JSON keys, and readFromParcel reads the
 * parcel fields in write order, so any new field must be added on both sides.
 */
package org.velreren.video.util.oaid;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OaidInfo implements Parcelable {
    public static final Creator<OaidInfo> CREATOR = new OaidInfoCreator();

    /**
     * -1 and empty strings mark values not yet known; mergeFrom overwrites only with positive
     * numbers and non-empty strings.
     */
    public int sdkInitResult = -1;
    public boolean isSupport = false;
    public String oaid = "";
    public String vaid = "";
    public String aaid = "";

    public long timeStamp = -1;

    public OaidInfo() {}

    public OaidInfo(Parcel in) {
        readFromParcel(in);
    }

    public OaidInfo(JSONObject json) {
        // Missing keys take the opt defaults of 0, false and the empty string, except timeStamp,
        // which keeps -1.
        sdkInitResult = json.optInt("sdkInitResult");
        isSupport = json.optBoolean("isSupport");
        oaid = json.optString("oaid");
        vaid = json.optString("vaid");
        aaid = json.optString("aaid");
        timeStamp = json.optLong("timeStamp", -1);
    }

    /**
     * Copies only usable fields from info, and copies nothing when info is null or has no id.
     * Example: this holds oaid A and info has an empty oaid and vaid B, so the result keeps A and
     * takes B. isSupport is copied unconditionally once the id check passes.
     */
    protected OaidInfo mergeFrom(OaidInfo info) {
        if (info != null && info.hasIds()) {
            if (info.sdkInitResult > 0) {
                sdkInitResult = info.sdkInitResult;
            }

            isSupport = info.isSupport;

            if (!TextUtils.isEmpty(info.oaid)) {
                oaid = info.oaid;
            }

            if (!TextUtils.isEmpty(info.vaid)) {
                vaid = info.vaid;
            }

            if (!TextUtils.isEmpty(info.aaid)) {
                aaid = info.aaid;
            }

            if (info.timeStamp > 0) {
                timeStamp = info.timeStamp;
            }
        }

        return this;
    }

    public void readFromParcel(Parcel source) {
        sdkInitResult = source.readInt();
        // isSupport travels as an int, and any positive value reads as true, matching the 1 or 0
        // that writeToParcel writes.
        isSupport = source.readInt() > 0;
        oaid = source.readString();
        vaid = source.readString();
        aaid = source.readString();

        timeStamp = source.readLong();
    }

    protected boolean hasIds() {
        return !TextUtils.isEmpty(oaid) || !TextUtils.isEmpty(vaid) || !TextUtils.isEmpty(aaid);
    }

    public int describeContents() {
        return 0;
    }

    public String toString() {
        JSONObject json = new JSONObject();

        try {
            json.put("sdkInitResult", sdkInitResult);
            json.put("isSupport", isSupport);
            json.put("oaid", oaid);
            json.put("vaid", vaid);
            json.put("aaid", aaid);
            json.put("timeStamp", timeStamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sdkInitResult);
        dest.writeInt(isSupport ? 1 : 0);
        dest.writeString(oaid);
        dest.writeString(vaid);
        dest.writeString(aaid);

        dest.writeLong(timeStamp);
    }
}
