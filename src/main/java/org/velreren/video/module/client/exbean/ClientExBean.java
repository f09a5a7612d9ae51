/*
 * Extends ModuleBean with a Bundle, extras3, that travels in a Parcel after the superclass fields;
 * the public constructor adds default high bits to an action that has none above the low 22.
 */
package org.velreren.video.module.client.exbean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.velreren.video.module.icommunication.ModuleBean;

public class ClientExBean extends ModuleBean implements Parcelable {
    private static final int VALID_ACTION_BITS = 0x3FFFFF;
    public static final Creator<ClientExBean> CREATOR = new ClientExBeanCreator();
    public Bundle extras3 = new Bundle(ClientExBean.class.getClassLoader());

    public ClientExBean(int action) {
        // 高位为空时补上 0x2400000
        this.action = hasExtraBits(action) ? action : action | 0x2400000;
    }

    protected ClientExBean(Parcel in) {
        super(in);
        // Must come after super(in), because writeToParcel writes the superclass data before the
        // bundle.
        extras3 = in.readBundle(ClientExBean.class.getClassLoader());
    }

    private boolean hasExtraBits(int action) {
        // Keeps only the bits above the low 22. For example, 5 masks to 0, so the constructor
        // turns it into 0x2400005, while 0x400001 has bit 22 set and is kept as it is.
        return (action & ~VALID_ACTION_BITS) > 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeBundle(extras3);
    }
}
