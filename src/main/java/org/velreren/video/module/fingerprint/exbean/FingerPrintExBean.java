/*
 * A ModuleBean subtype that puts a fixed prefix into the high bits of the action when the caller
 * left them clear. It also carries a Context and a listener that exist only in the sending
 * process.
 */
package org.velreren.video.module.fingerprint.exbean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import org.velreren.video.module.icommunication.ModuleBean;

public class FingerPrintExBean extends ModuleBean implements Parcelable {

    public static final Parcelable.Creator<FingerPrintExBean> CREATOR = new FingerPrintExBeanCreator();

    public Context context;
    public FingerPrintListener listener;

    /**
     * 构造方法，action的高10位为空时补上模块前缀
     */
    public FingerPrintExBean(int action) {
        if (hasInvalidBits(action)) {
            this.action = action;
        } else {
            // For example, action 5 has clear top 10 bits, so it becomes 5 | 0x2c00000 =
            // 0x2c00005, and getAction() still yields 5.
            this.action = action | 0x2c00000;
        }
    }

    protected FingerPrintExBean(Parcel in) {
        // Only the ModuleBean fields are parcelled, so context and listener are null on a bean
        // rebuilt here.
        super(in);
    }

    /**
     * 检查action的前10bit是否有值
     */
    private boolean hasInvalidBits(int action) {
        int result = action & 0xFFC00000;
        return result > 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }


}
