/*
 * Album record that crosses processes as a Parcel and matches other records by album id or by
 * variName. The no-arg constructor gives every field a non-null value, and the Parcel constructor
 * turns null lists back into empty sets, so code can use both sets without null checks. Sets are
 * written as lists and rebuilt as HashSets, so element order does not survive a Parcel.
 */
package org.velreren.video.module.download.exbean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class AutoEntity implements Parcelable {

    public String albumId;        //专辑id
    public boolean isOpen;        //是否开启自动更新
    public boolean hasReserve;
    public Set<VideoInfo> reserves;
    public Set<String> lastEpisode;
    public String successDate;       //更新成功时间
    public String variName;       //专辑varName
    public String updateTime;       //开启更新时间

    public AutoEntity() {
        albumId = "";
        isOpen = false;
        hasReserve = false;
        successDate = "";
        variName = "";
        updateTime = "1970-01-01";
        lastEpisode = new HashSet<>();
        reserves = new HashSet<>();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;

        if (o == this) {
            return true;
        }
        if (!(o instanceof AutoEntity)) {
            return false;
        }

        AutoEntity entity = (AutoEntity) o;

        boolean flag1 = false;
        if (!TextUtils.isEmpty(variName) && !TextUtils.isEmpty(entity.variName)) {
            flag1 = variName.equals(entity.variName);
        }

        if (entity.albumId.equals(albumId) || flag1) {
            result = true;
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Equality may rest on either albumId or variName, so no single field's hash agrees with
        // equals; all entities share one hash code.
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AutoEntity->");
        sb.append("albumid:");
        sb.append(albumId);
        sb.append(" isOpen:");
        sb.append(isOpen);
        sb.append(" hasReserve:");
        sb.append(hasReserve);
        sb.append(" lastEpisode:");
        sb.append(lastEpisode);
        sb.append("mSuccessDate:");
        sb.append(successDate);
        sb.append(" mVariName:");
        sb.append(variName);
        sb.append(" reserves:");
        sb.append(reserves);
        sb.append(" mUpdateTime:");
        sb.append(updateTime);

        return sb.toString();
    }

    public static final Creator<AutoEntity> CREATOR = new AutoEntityCreator();

    /**
     * Reads in the same order writeToParcel writes: albumId, two flag bytes, the episode list,
     * three strings, then the reserve list.
     */
    protected AutoEntity(Parcel in) {
        albumId = in.readString();
        // Booleans travel as one byte each (1 for true, 0 for false); any nonzero byte reads back
        // as true.
        isOpen = in.readByte() != 0;
        hasReserve = in.readByte() != 0;
        ArrayList<String> episodes = in.readArrayList(String.class.getClassLoader());
        // A null list from the Parcel becomes an empty set, so lastEpisode, like reserves below,
        // is never null after unparceling.
        lastEpisode = episodes == null ? new HashSet<>() : new HashSet<>(episodes);
        successDate = in.readString();
        variName = in.readString();
        updateTime = in.readString();
        ArrayList<VideoInfo> reserves = in.readArrayList(VideoInfo.class.getClassLoader());
        this.reserves = reserves == null ? new HashSet<>() : new HashSet<>(reserves);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(albumId);
        dest.writeByte((byte) (isOpen ? 1 : 0));
        dest.writeByte((byte) (hasReserve ? 1 : 0));
        // The set is copied into an ArrayList because Parcel.writeList takes a List; the copy
        // cannot hold duplicates because its source is a set.
        dest.writeList(new ArrayList<>(lastEpisode));
        dest.writeString(successDate);
        dest.writeString(variName);
        dest.writeString(updateTime);
        // Each VideoInfo element is written by writeList, so the reader must resolve VideoInfo
        // with its class loader, as the Parcel constructor does.
        dest.writeList(new ArrayList<>(reserves));
    }
}
