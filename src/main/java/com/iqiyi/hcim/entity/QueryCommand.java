/*
 * Builds a command with an empty body that names a target taken from the app key of a JSON object,
 * and parcels the target after the base command fields.
 */
package com.iqiyi.hcim.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

public class QueryCommand extends BaseCommand implements Parcelable {
    private String target;

    protected QueryCommand(Parcel in) {
        super(in);
        target = in.readString();
    }

    private QueryCommand(String target) {
        super("");
        this.target = target;
    }

    /**
     * optString returns an empty string for a missing app key, so both a missing and an empty
     * value give null; exceptions also give null.
     */
    public static QueryCommand parse(JSONObject jsonObject) {
        try {
            String target = jsonObject.optString("app");
            if (TextUtils.isEmpty(target)) {
                return null;
            }
            return new QueryCommand(target);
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
        dest.writeString(target);
    }

    public static final Creator<QueryCommand> CREATOR = new QueryCommandCreator();
}
