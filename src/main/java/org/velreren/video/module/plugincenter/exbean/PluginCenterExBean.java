/*
 * Parcelable bean for plugin-center calls that carries a plugin's package, class, version and
 * install data, plus an Intent and a Bundle, after the ModuleBean fields. Callers get instances
 * through obtain, which reuses a pooled bean or builds a new one. Both paths add the plugin-center
 * module bits to any action that has no high bits.
 */
package org.velreren.video.module.plugincenter.exbean;

import android.support.v4.util.Pools.SynchronizedPool;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.velreren.video.module.icommunication.ModuleBean;

public class PluginCenterExBean extends ModuleBean implements Parcelable {
    /**
     * Synchronized pool that holds at most 20 beans for obtain to reuse.
     */
    private static final SynchronizedPool<PluginCenterExBean> pool4 = new SynchronizedPool<>(20);

    public int versionCode;
    public int priority;
    public String packageName;
    public String className;
    public boolean isInstalled;
    public Intent launchIntent;
    /**
     * observer and reason are not written to the parcel, so a bean rebuilt from a Parcel has both
     * set to null.
     */
    public PluginObserver observer;
    public String pluginVersion;
    public String reason;

    private PluginCenterExBean(int action) {
        // 未带模块位时叠加插件中心模块位
        super.action = !hasHighBits(action) ?
                action | 0x3800000 : action;
    }

    /**
     * This initializer is declared after the constructor but still runs before the constructor
     * body, and the Parcel constructor then replaces it with the Bundle it reads.
     */
    private Bundle extras7 = new Bundle(PluginCenterExBean.class.getClassLoader());

    protected PluginCenterExBean(Parcel in) {
        super(in);
        versionCode = in.readInt();
        priority = in.readInt();
        packageName = in.readString();
        className = in.readString();
        // The flag is read as an int that writeToParcel writes as 1 or 0.
        isInstalled = in.readInt() == 1;
        pluginVersion=in.readString();
        launchIntent = in.readParcelable(Intent.class.getClassLoader());
        extras7 = in.readBundle(PluginCenterExBean.class.getClassLoader());
    }

    private static boolean hasHighBits(int action) {
        return (action & ~0x3fffff) > 0;
    }



    /**
     * Example: obtain(7) on an empty pool returns new PluginCenterExBean(7) with action 7 |
     * 0x3800000; a pooled bean gets only its action set this same way.
     */
    public static PluginCenterExBean obtain(int action) {
        PluginCenterExBean poolBean = pool4.acquire();
        if (poolBean != null) {
            poolBean.action = !hasHighBits(action) ?
                    action | 0x3800000 : action;
            return poolBean;
        }
        return new PluginCenterExBean(action);
    }


    public static final Creator<PluginCenterExBean> CREATOR = new PluginCenterExBeanCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(versionCode);
        dest.writeInt(priority);
        dest.writeString(packageName);
        dest.writeString(className);
        dest.writeInt(isInstalled ? 1 : 0);
        dest.writeString(pluginVersion);
        dest.writeParcelable(launchIntent, flags);
        dest.writeBundle(extras7);
    }

}
