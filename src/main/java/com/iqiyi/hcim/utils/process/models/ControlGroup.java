/*
 * Holds one parsed cgroup line as an id, a subsystem list and a group path, and carries it across
 * a Parcel. writeToParcel and the Parcel constructor must keep the same order: the int id, then
 * subsystems, then group.
 */
package com.iqiyi.hcim.utils.process.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One line of /proc/[pid]/cgroup, "id:subsystems:group", e.g. "3:cpu,cpuacct:/bg_non_interactive".
 */
public class ControlGroup implements Parcelable {

    public static final Parcelable.Creator<ControlGroup> CREATOR = new Parcelable.Creator<ControlGroup>() {
        @Override
        public ControlGroup createFromParcel(Parcel source) {
            return new ControlGroup(source);
        }

        @Override
        public ControlGroup[] newArray(int size) {
            return new ControlGroup[size];
        }
    };

    public final int id;
    public final String subsystems;
    public final String group;

    /** Parses one line; a line without three fields leaves id 0 and empty names. */
    public ControlGroup(String line) {
        // Splitting with limit 3 keeps later colons in the group, so "3:cpu:/a:b" gives group
        // "/a:b"; a null line gives no fields.
        String[] fields = line == null ? new String[0] : line.split(":", 3);
        int parsedId = 0;
        if (fields.length == 3) {
            try {
                // A non-numeric id such as "x:cpu:/" becomes 0, while subsystems and group are
                // still kept.
                parsedId = Integer.parseInt(fields[0].trim());
            } catch (NumberFormatException e) {
                parsedId = 0;
            }
        }
        id = parsedId;
        subsystems = fields.length == 3 ? fields[1] : "";
        group = fields.length == 3 ? fields[2] : "";
    }

    protected ControlGroup(Parcel in) {
        id = in.readInt();
        subsystems = in.readString();
        group = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(subsystems);
        out.writeString(group);
    }

    @Override
    public String toString() {
        // For a well-formed line this prints it back as read, apart from spaces trimmed from the
        // id.
        return id + ":" + subsystems + ":" + group;
    }
}
