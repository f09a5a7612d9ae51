/*
 * Carrier bean for download-module calls that extends ModuleBean with lists and single instances
 * of download objects, APK records, episodes, keys, file records, managers and album entities,
 * plus a status code, reason, extras map, size and an IBinder. writeToParcel and the Parcel
 * constructor move every field, including the inherited action, in one shared order.
 */
package org.velreren.video.module.download.exbean;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Map;

import org.velreren.video.module.icommunication.ModuleBean;

public class DownloadExBean extends ModuleBean implements Parcelable {

    public int flag;
    public List<DownloadObject> objects;
    public DownloadObject object;
    public List<DownloadAPK> apks;
    public DownloadAPK apk;
    public List<VideoInfo> episodes;
    public List<String> keys;
    public List<DownloadRecord> fileStats;
    public List<DownloadKeyBean> managers;
    public String title;
    public String path;

    public int statusCode;
    public Map<String, Object> extraMap;

    public int reason;
    public ParamBean param;
    public IBinder binder;
    public List<AutoEntity> autoEntities;
    public AutoEntity autoEntity;
    public long size;


    public DownloadExBean() {
    }

    /**
     * Does not call a ModuleBean Parcel constructor; it reads action itself as the first int, to
     * match writeToParcel.
     */
    protected DownloadExBean(Parcel in) {
        action = in.readInt();
        flag = in.readInt();
        // readArrayList returns null when a null list was written, so any list field may be null
        // after unparceling.
        objects = in.readArrayList(DownloadObject.class.getClassLoader());
        apks = in.readArrayList(DownloadAPK.class.getClassLoader());
        episodes = in.readArrayList(VideoInfo.class.getClassLoader());
        managers = in.readArrayList(DownloadKeyBean.class.getClassLoader());
        fileStats = in.readArrayList(DownloadRecord.class.getClassLoader());
        keys = in.readArrayList(String.class.getClassLoader());
        object = in.readParcelable(DownloadObject.class.getClassLoader());
        apk = in.readParcelable(DownloadAPK.class.getClassLoader());
        title = in.readString();
        path = in.readString();
        statusCode = in.readInt();
        reason = in.readInt();
        // Values in extraMap are resolved with DownloadObject's class loader, and each value must
        // be a type that Parcel.writeMap accepts.
        extraMap = in.readHashMap(DownloadObject.class.getClassLoader());
        param = in.readParcelable(ParamBean.class.getClassLoader());
        size = in.readLong();
        autoEntity = in.readParcelable(AutoEntity.class.getClassLoader());
        autoEntities = in.readArrayList(AutoEntity.class.getClassLoader());
        // The binder is read last, as it is written, and the receiver gets a live IBinder
        // reference rather than a copy of data.
        binder = in.readStrongBinder();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added here must be read at the same position in DownloadExBean(Parcel); the
        // order is action, flag, six lists, two Parcelables, strings, ints, the map, param, size,
        // autoEntity, autoEntities, then the binder.
        dest.writeInt(action);
        dest.writeInt(flag);
        dest.writeList(objects);
        dest.writeList(apks);
        dest.writeList(episodes);
        dest.writeList(managers);
        dest.writeList(fileStats);
        dest.writeList(keys);
        dest.writeParcelable(object, flags);
        dest.writeParcelable(apk, flags);
        dest.writeString(title);
        dest.writeString(path);
        dest.writeInt(statusCode);
        dest.writeInt(reason);
        dest.writeMap(extraMap);
        dest.writeParcelable(param, flags);
        dest.writeLong(size);
        dest.writeParcelable(autoEntity, flags);
        dest.writeList(autoEntities);
        dest.writeStrongBinder(binder);
    }

    public static final Creator<DownloadExBean> CREATOR = new DownloadExBeanCreator();
}
