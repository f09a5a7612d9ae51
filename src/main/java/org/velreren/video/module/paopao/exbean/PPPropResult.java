/*
 * Carries a prop result, made of an id, a name and a nested send-prop entity, across Android
 * parcels, and is rebuilt through a separate creator.
 */
package org.velreren.video.module.paopao.exbean;

import android.os.Parcel;
import android.os.Parcelable;

public class PPPropResult implements Parcelable{
    private String propId;
    private PPSendPropEntity sendProp;
    private String propName;
    /**
     * Reads the fields in the same order writeToParcel writes them: id, then the nested entity,
     * then the name.
     */
    protected PPPropResult(Parcel in) {
        propId = in.readString();
        sendProp = in.readParcelable(PPSendPropEntity.class.getClassLoader());
        propName = in.readString();
    }

    public static final Creator<PPPropResult> CREATOR = new PPPropResultCreator();
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(propId);
        dest.writeParcelable(sendProp, flags);
        dest.writeString(propName);
    }
}
