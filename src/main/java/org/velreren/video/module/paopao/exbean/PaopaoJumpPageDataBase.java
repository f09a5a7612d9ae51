/*
 * Parcelable page data holding a page name and a page parameter, built on PaopaoTranferDataBase
 * and rebuilt through a separate creator.
 */
package org.velreren.video.module.paopao.exbean;

import android.os.Parcel;
import android.os.Parcelable;

public class PaopaoJumpPageDataBase extends PaopaoTranferDataBase implements Parcelable {

    public PaopaoJumpPageDataBase() {
    }

    private String pageName;
    private String pageParam;

    /**
     * Lets the superclass read its part of the parcel first, then reads the name and the parameter
     * in that order.
     */
    protected PaopaoJumpPageDataBase(Parcel in) {
        super(in);
        pageName = in.readString();
        pageParam = in.readString();
    }

    public static final Creator<PaopaoJumpPageDataBase> CREATOR = new PaopaoJumpPageDataBaseCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pageName);
        dest.writeString(pageParam);
    }
}
