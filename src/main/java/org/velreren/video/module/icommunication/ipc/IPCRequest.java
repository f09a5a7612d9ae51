/*
 * Parcelable envelope that names a target module and carries one ModuleBean plus an optional
 * callback binder across processes. writeToParcel and the Parcel constructor must keep the same
 * order: module name, binder, bean class name, bean. The class name lets the reader find a class
 * loader that knows the bean's type.
 */
package org.velreren.video.module.icommunication.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.velreren.video.module.icommunication.ModuleBean;
import org.velreren.video.module.utils.APMUtils;
import org.velreren.video.module.utils.LogUtils;
import org.velreren.video.module.v2.exception.BizException;

public class IPCRequest<T extends ModuleBean> implements Parcelable {

    private T bean;

    private String moduleName;

    private IBinder binder;

    public static final Parcelable.Creator<IPCRequest> CREATOR = new IPCRequestCreator();

    /**
     * An empty class name means the writer had no bean, so bean stays null. An unknown class is
     * logged and also leaves bean null.
     */
    public IPCRequest(Parcel source) {
        moduleName = source.readString();
        binder = source.readStrongBinder();
        String className = source.readString();
        try {
            if (!TextUtils.isEmpty(className)) {
                bean = source.readParcelable(Class.forName(className).getClassLoader());
            }
        } catch (ClassNotFoundException e) {
            LogUtils.e("MM_IPCRequest", "error=", e);
        }
    }

    public IPCRequest(T bean, String toModule) {
        this.bean = bean;
        this.moduleName = toModule;
    }

    public IBinder getBinder() {
        return binder;
    }

    public void setBinder(IBinder binder) {
        this.binder = binder;
    }

    public T getBean() {
        return bean;
    }

    public String getModuleName() {
        return moduleName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        try {
            // Any failure here, such as a null bean, falls back to Object's default string.
            return "toModule:" + moduleName + "mAction:" + bean.getAction() + "className:" + bean.getClass().getName();
        } catch (Exception e) {
            LogUtils.e("MM_IPCRequest", "error=", e);
        }
        return super.toString();
    }

    /**
     * Only reports and never blocks. A 1500-byte parcel is logged and reported through APMUtils,
     * but writing still completes. A missing bean shows as action 0.
     */
    private void checkParcelSize(T bean, String moduleName, int size) {
        final int limit = 1024;
        if (size > limit) {
            String msg = String.format("To Module=%s, Action=%d, Parcel size=%d", moduleName, bean != null ? bean.getAction() : 0, size);
            LogUtils.e("MM_IPCRequest", "[MM IPC]", msg);
            APMUtils.reportBizException(new BizException(msg), "MM IPC");
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(moduleName);
        dest.writeStrongBinder(binder);
        // With no bean, neither class name nor bean is written. The reading constructor matches
        // this by skipping the bean when the class name is empty.
        if (bean != null) {
            dest.writeString(bean.getClass().getName());
            dest.writeParcelable(bean, flags);
        }
        // dataSize covers the whole destination parcel, so anything written into it before this
        // request also counts toward the limit.
        int totalSize = dest.dataSize();
        checkParcelSize(bean, moduleName, totalSize);
    }
}
