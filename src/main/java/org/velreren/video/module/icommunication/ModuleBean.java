/*
 * The message passed between modules. It holds an int action whose low 22 bits are the command and
 * whose high 10 bits are flags, a string-keyed extras map, a module name and an optional
 * Parcelable event payload. The fields are parcelled in a fixed order, and a map value that cannot
 * be parcelled is written as null and reported. recycle clears a bean and hands it to a shared
 * pool.
 */
package org.velreren.video.module.icommunication;

import android.support.v4.util.Pools.SynchronizedPool;
import android.support.v4.util.ArrayMap;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;
import java.util.Set;

import org.velreren.video.module.utils.APMUtils;
import org.velreren.video.module.utils.LogUtils;
import org.velreren.video.module.v2.exception.WrappedException;

/**
 * 通信bean类
 */

public class ModuleBean implements Parcelable {

    /**
     * Holds at most 10 released beans.
     */
    private static final SynchronizedPool<ModuleBean> pool = new SynchronizedPool<>(10);

    protected int action;
    protected ArrayMap<String, Object> extras = new ArrayMap<>();
    protected String moduleName;
    @Deprecated
    private Parcelable eventData;

    public static final Creator<ModuleBean> CREATOR = new ModuleBeanCreator();

    public ModuleBean() {
    }

    public ModuleBean(Parcel in) {
        // The read order must match writeToParcel: action, module name, event data, then extras.
        action = in.readInt();
        moduleName = in.readString();
        eventData = in.readParcelable(ModuleBean.class.getClassLoader());
        try {
            in.readMap(extras, ModuleBean.class.getClassLoader());
        } catch (RuntimeException e) {
            LogUtils.e("MMV2_ModuleBean", "read from Parcel error !");
            APMUtils.reportBizException(
                    new WrappedException(e), "read from Parcel"
            );
        }
    }

    public static void recycle(ModuleBean bean) {
        // Every field is reset before release so a pooled bean carries no earlier data; the caller
        // must stop using the bean afterwards.
        bean.action = 0;
        bean.moduleName = null;
        bean.eventData = null;
        bean.extras.clear();
        pool.release(bean);
    }

    /**
     * 低22位为真实的action
     */
    public int getAction() {
        // For example, 0x2c00005 & 0x3FFFFF gives 5, and getFlags gives 0x2c00000.
        return action & 0x3FFFFF;
    }

    /**
     * 获取flags（高10位）
     */
    public int getFlags() {
        return action & ~0x3FFFFF;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(action);
        dest.writeString(moduleName);
        dest.writeParcelable(eventData, flags);
        writeExtras(dest, extras);
    }

    void writeExtras(Parcel dest, Map<String, Object> extras) {
        if (extras == null) {
            // A count of -1 stands for a null map; otherwise the count is followed by alternating
            // key and value entries.
            dest.writeInt(-1);
            return;
        }
        Set<Map.Entry<String, Object>> entries = extras.entrySet();
        dest.writeInt(entries.size());
        for (Map.Entry<String, Object> entry : entries) {
            dest.writeValue(entry.getKey());
            // Records the position before the value so a failed write can be rolled back to it.
            int valueStart = dest.dataPosition();
            try {
                dest.writeValue(entry.getValue());
            } catch (RuntimeException e) {
                // A value that cannot be written is dropped back to where it began and becomes
                // null, so the pair count stays in step with what was written.
                dest.setDataSize(valueStart);
                dest.setDataPosition(valueStart);
                dest.writeValue(null);
                LogUtils.e("MMV2_ModuleBean", "write to Parcel error !");
                APMUtils.reportBizException(
                        new WrappedException(e), "write to Parcel"
                );
            }
        }
    }

    public Object getExtra(String key) {
        return extras.get(key);
    }

    @Deprecated
    public void setEventData(Parcelable data) {
        this.eventData = data;
    }

    @Override
    public String toString() {
        return "ModuleBean{" +
                "mAction=" + action +
                ", mExtra=" + extras +
                ", mModuleName='" + moduleName + '\'' +
                ", mEventData=" + eventData +
                '}';
    }
}
