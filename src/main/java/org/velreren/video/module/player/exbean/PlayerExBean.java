/*
 * Carries player commands and state between modules as an Android Parcelable, after the ModuleBean
 * fields that super parcels first. The Parcel constructor and writeToParcel must read and write
 * the same fields in the same order with matching types, because a Parcel stores no field names.
 * CREATOR sends unparceling to that constructor. Booleans travel as single bytes, the Qimo device
 * as a Java Serializable, and the download object and extra Bundle as nested Parcelables.
 */
package org.velreren.video.module.player.exbean;

import android.support.v4.util.Pools.SynchronizedPool;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import hessian.Qimo;

import org.velreren.video.module.download.exbean.DownloadObject;
import org.velreren.video.module.icommunication.ModuleBean;

public class PlayerExBean extends ModuleBean implements Parcelable {
    /**
     * Synchronized pool that holds at most 10 beans.
     */
    private static final SynchronizedPool<PlayerExBean> pool3 = new SynchronizedPool<PlayerExBean>(10);

    /**
     * Android looks up this static field by name when it rebuilds the bean from a Parcel, and
     * PlayerExBeanCreator calls the Parcel constructor.
     */
    public static final Creator<PlayerExBean> CREATOR = new PlayerExBeanCreator();

    public boolean isCasting;
    public Qimo qimoDevice;
    public String deviceId;
    public String deviceType;

    /**
     * Field initializers run after super(in) and before the constructor body, so the Parcel
     * constructor, the only one in this class, replaces every default below with the value it
     * reads.
     */
    public int sequence = -1;

    public String pluginName;
    public String pluginVersion;

    public DownloadObject downloadObject;

    public boolean autoPlay = true;
    public int playMode = 0;
    public String playUrl;
    public String albumId = "";
    public String tvId = "";
    public int bitrate = -1;
    public String extra;
    public int startPosition = -1;
    public int endPosition = -1;
    public int duration = -1;
    public int volume = -1;
    public boolean isLive = false;
    public boolean muted = false;
    public String sourceName;
    public int resultCode = 0;
    public int loadingState;
    public String cacheKey;
    public String title = "";
    public String language = "0";
    public long timestamp = 0;
    public int sourceType = -1;
    public String videoUrl = "";
    public boolean isSeekable;
    public String subtitle = "";
    public String coverUrl = "";
    public String channelName = "";
    public String channelId = "";
    public long fileSize = -1;
    public boolean hasNext = true;
    public boolean hasPrevious = true;
    public int quality = 0;
    public String format = "";
    public boolean isPreview;
    public int errorCount;

    public String payload;
    public boolean isHeadless;
    public int screenMode = 0;

    public Bundle extras5;

    protected PlayerExBean(Parcel in) {
        // ModuleBean reads its own fields first, matching super.writeToParcel as the first call in
        // writeToParcel, so changing either side alone shifts every later read.
        super(in);
        pluginName = in.readString();
        pluginVersion = in.readString();
        // Reading with DownloadObject's class loader lets the nested Parcelable's class be found,
        // and a null written by the sender reads back as null.
        downloadObject = in.readParcelable(DownloadObject.class.getClassLoader());
        qimoDevice = (Qimo) in.readSerializable();
        deviceId = in.readString();
        deviceType = in.readString();
        // Each boolean is rebuilt from one byte, which writeToParcel stores as 1 for true and 0
        // for false.
        isCasting = in.readByte() != 0;
        isPreview = in.readByte() != 0;
        cacheKey = in.readString();
        autoPlay = in.readByte() != 0;
        playMode = in.readInt();
        playUrl = in.readString();
        albumId = in.readString();
        tvId = in.readString();
        bitrate = in.readInt();
        extra = in.readString();
        startPosition = in.readInt();
        endPosition = in.readInt();
        duration = in.readInt();
        volume = in.readInt();
        isLive = in.readByte() != 0;
        // This flag is compared with 1 while the others test for non-zero, and both give the same
        // result for the 0 or 1 bytes that writeToParcel writes.
        muted = in.readByte() == 1;
        sourceName = in.readString();
        resultCode = in.readInt();
        title = in.readString();
        language = in.readString();
        loadingState = in.readInt();
        timestamp = in.readLong();
        sourceType = in.readInt();
        videoUrl = in.readString();
        isSeekable = in.readByte() != 0;
        subtitle = in.readString();
        coverUrl = in.readString();
        channelName = in.readString();
        channelId = in.readString();
        fileSize = in.readLong();
        hasNext = in.readByte() != 0;
        hasPrevious = in.readByte() != 0;
        quality = in.readInt();
        format = in.readString();
        payload = in.readString();
        isHeadless = in.readByte() != 0;
        screenMode = in.readInt();
        // The Bundle is read as a generic Parcelable with this class's loader, matching the
        // writeParcelable call on the write side.
        extras5 = in.readParcelable(PlayerExBean.class.getClassLoader());
        sequence = in.readInt();
        errorCount = in.readInt();
    }

    @Override
    public int describeContents() {
        // Zero means no special objects, such as file descriptors, are flagged for this parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor. Swapping two
        // int writes silently swaps those values for the receiver, and swapping a String with an
        // int misaligns every field after it.
        super.writeToParcel(dest, flags);
        dest.writeString(pluginName);
        dest.writeString(pluginVersion);
        dest.writeParcelable(downloadObject, flags);
        dest.writeSerializable(qimoDevice);
        dest.writeString(deviceId);
        dest.writeString(deviceType);
        dest.writeByte((byte) (isCasting ? 1 : 0));
        dest.writeByte((byte) (isPreview ? 1 : 0));
        dest.writeString(cacheKey);
        dest.writeByte((byte) (autoPlay ? 1 : 0));
        dest.writeInt(playMode);
        dest.writeString(playUrl);
        dest.writeString(albumId);
        dest.writeString(tvId);
        dest.writeInt(bitrate);
        dest.writeString(extra);
        dest.writeInt(startPosition);
        dest.writeInt(endPosition);
        dest.writeInt(duration);
        dest.writeInt(volume);
        dest.writeByte((byte) (isLive ? 1 : 0));
        dest.writeByte((byte) (muted ? 1 : 0));
        dest.writeString(sourceName);
        dest.writeInt(resultCode);
        dest.writeString(title);
        dest.writeString(language);
        dest.writeInt(loadingState);
        dest.writeLong(timestamp);
        dest.writeInt(sourceType);
        dest.writeString(videoUrl);
        dest.writeByte((byte) (isSeekable ? 1 : 0));
        dest.writeString(subtitle);
        dest.writeString(coverUrl);
        dest.writeString(channelName);
        dest.writeString(channelId);
        dest.writeLong(fileSize);
        dest.writeByte((byte) (hasNext ? 1 : 0));
        dest.writeByte((byte) (hasPrevious ? 1 : 0));
        dest.writeInt(quality);
        dest.writeString(format);
        dest.writeString(payload);
        dest.writeByte((byte) (isHeadless ? 1 : 0));
        dest.writeInt(screenMode);
        dest.writeParcelable(extras5, flags);
        dest.writeInt(sequence);
        dest.writeInt(errorCount);
    }

}
