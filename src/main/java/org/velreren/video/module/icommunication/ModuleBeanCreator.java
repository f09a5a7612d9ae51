/*
 * Parcelable creator for ModuleBean; it rebuilds each bean through its Parcel constructor and
 * allocates typed arrays.
 */
package org.velreren.video.module.icommunication;

import android.os.Parcel;
import android.os.Parcelable;

final class ModuleBeanCreator implements Parcelable.Creator<ModuleBean> {

    @Override
    public ModuleBean createFromParcel(Parcel source) {
        return new ModuleBean(source);
    }

    @Override
    public ModuleBean[] newArray(int size) {
        return new ModuleBean[size];
    }
}
