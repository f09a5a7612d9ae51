/*
 * Parcelable proc file carrying a list of ControlGroup entries after the parent's path and
 * content; the Parcel constructor must read fields in the order writeToParcel writes them.
 */
package com.iqiyi.hcim.utils.process.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class Cgroup extends ProcFile {

    public static final Parcelable.Creator<Cgroup> CREATOR = new CgroupCreator();
    public final ArrayList<ControlGroup> groups;

    Cgroup(Parcel in) {
        super(in);
        groups = in.createTypedArrayList(ControlGroup.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeTypedList(groups);
    }
}
