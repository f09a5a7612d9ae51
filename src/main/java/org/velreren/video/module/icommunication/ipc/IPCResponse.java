/*
 * Holds a result going back across processes, either as a Parcelable or as a Serializable, with a
 * flag saying which one is set. The flag is written first, then the Parcelable's class name and
 * data when present. The Serializable is written last, even if null, and the reading constructor
 * mirrors that order.
 */
package org.velreren.video.module.icommunication.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.velreren.video.module.utils.LogUtils;

public class IPCResponse<T extends Parcelable, V extends Serializable> implements Parcelable {

    private T parcelable;

    private V serializable;

    private boolean isParcelable = false;

    public static final Parcelable.Creator<IPCResponse> CREATOR = new IPCResponseCreator();

    public T getParcelable() {
        return parcelable;
    }

    /**
     * Each setter flips the flag, so the last setter called decides which field hasParcelable
     * points readers to. The other field keeps its value.
     */
    public void setParcelable(T parcelable) {
        this.isParcelable = true;
        this.parcelable = parcelable;
    }

    public void setSerializable(V serializable) {
        this.isParcelable = false;
        this.serializable = serializable;
    }

    public V getSerializable() {
        return serializable;
    }

    public boolean hasParcelable() {
        return isParcelable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    IPCResponse(Parcel source) {
        // The class name supplies a class loader for the Parcelable's own type.
        isParcelable = source.readInt() == 1;
        if (isParcelable) {
            String className = source.readString();
            try {
                parcelable = source.readParcelable(Class.forName(className).getClassLoader());
            } catch (ClassNotFoundException e) {
                LogUtils.e("ModuleManager", "error=", e);
            }
        }
        serializable = (V) source.readSerializable();
    }

    public IPCResponse() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(isParcelable ? 1 : 0);
        if (isParcelable) {
            if (parcelable != null) {
                dest.writeString(parcelable.getClass().getName());
                dest.writeParcelable(parcelable, flags);
            }
        }
        dest.writeSerializable(serializable);
    }
}
