/*
 * Parcelable bean for plugin-module calls that carries an optional name, a Bundle of extras and a
 * binder for calls across processes, after the ModuleBean fields. Its int constructor adds the
 * plugin module bits to any action that has none of its own.
 */
package org.velreren.video.module.plugin.exbean;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.velreren.video.module.icommunication.ModuleBean;

/**
 * 插件相关 {@link Parcel} 通信bean.
 */

public class PluginExBean extends ModuleBean implements Parcelable {
    private String name;
    private Bundle extras6 = new Bundle(PluginExBean.class.getClassLoader());
    private IBinder binder; //跨进程binder

    /**
     * Example: action 5 has no bits above the low 22, so it becomes 5 | 0x3c00000, while 0x3c00005
     * already has high bits and is kept as it is.
     */
    public PluginExBean(int action) {
        // 未带模块位时叠加插件模块位
        super.action = !hasHighBits(action) ? action | 0x3c00000 : action;
    }

    public static final Creator<PluginExBean> CREATOR = new PluginExBeanCreator();

    protected PluginExBean(Parcel in) {
        super(in);
        name = in.readString();
        extras6 = in.readBundle(PluginExBean.class.getClassLoader());
        binder = in.readStrongBinder();
    }

    /**
     * Keeps only the bits above the low 22 and checks whether the result is greater than zero.
     */
    private static boolean hasHighBits(int action) {
        return (action & ~0x3fffff) > 0;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Bundle getExtras() {
        return extras6;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return new StringBuilder(TextUtils.isEmpty(name) ? "" : name).append("actionId:").append(getAction()).append("data:")
                .append(extras6.toString()).toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(name);
        dest.writeBundle(extras6);
        dest.writeStrongBinder(binder);
    }
}
