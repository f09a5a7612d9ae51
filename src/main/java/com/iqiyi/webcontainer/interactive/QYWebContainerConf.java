/*
 * Carries a container's launch settings between components as a Parcelable. writeToParcel flattens
 * the fields in a fixed order, and the Parcel constructor reads them back in that same order.
 * CREATOR is the entry Android uses to rebuild the object. Fields a caller leaves unset keep the
 * defaults declared below.
 */
package com.iqiyi.webcontainer.interactive;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a QYWebContainer opens and how its frame looks: the page URL, the dependent (plugin) class,
 * the navigation bar type and colours, and the loading progress bar. It travels in the intent
 * extra "_$$_navigation".
 */
public class QYWebContainerConf implements Parcelable {

    /**
     * Android looks up this static field by name when it unparcels the class, so it must stay
     * public, static and named CREATOR.
     */
    public static final Parcelable.Creator<QYWebContainerConf> CREATOR = new QYWebContainerConfCreator();

    public String url;
    public String dependentKey;
    public String dependentClassName;
    public String interactiveClassName;
    public String fallbackClassName;
    public boolean lockTitleText;
    public int navigationType = 1;
    public int navigationBarBgColor = Color.rgb(25, 25, 25);
    public int titleTextColor = Color.WHITE;
    public boolean progressVisible = true;
    public int startColor = 0;
    public int endColor = 0;

    public QYWebContainerConf() {
    }

    /**
     * Reads must match writeToParcel one for one; swapping two reads of the same kind moves values
     * into the wrong fields without any error.
     */
    protected QYWebContainerConf(Parcel in) {
        url = in.readString();
        dependentKey = in.readString();
        dependentClassName = in.readString();
        interactiveClassName = in.readString();
        fallbackClassName = in.readString();
        // Booleans travel as ints, 1 for true and 0 for false, and any non-zero value reads back
        // as true.
        lockTitleText = in.readInt() != 0;
        navigationType = in.readInt();
        navigationBarBgColor = in.readInt();
        titleTextColor = in.readInt();
        progressVisible = in.readInt() != 0;
        startColor = in.readInt();
        endColor = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(dependentKey);
        dest.writeString(dependentClassName);
        dest.writeString(interactiveClassName);
        dest.writeString(fallbackClassName);
        dest.writeInt(lockTitleText ? 1 : 0);
        dest.writeInt(navigationType);
        dest.writeInt(navigationBarBgColor);
        dest.writeInt(titleTextColor);
        dest.writeInt(progressVisible ? 1 : 0);
        dest.writeInt(startColor);
        dest.writeInt(endColor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "QYWebContainerConf{url=" + url + ", navigationType=" + navigationType + ", dependentKey=" + dependentKey + "}";
    }
}
