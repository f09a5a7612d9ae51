/*
 * Extends a module bean with jump settings so it can be passed through parcels between components.
 * The parcel constructor and writeToParcel must keep one field order, with the superclass part
 * first. The context is never parceled, and pageData survives only when it is Parcelable. The
 * constructor that takes an action adds fixed high bits to any action that carries none.
 */
package org.velreren.video.module.paopao.exbean;

import android.content.Context;
import android.content.Intent;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.velreren.video.module.icommunication.ModuleBean;
import com.iqiyi.snap.common.Logger;

/**
 * 泡泡扩展ModuleBean
 */
public class PaoPaoExBean extends ModuleBean implements Parcelable{
    public Context context;

    public int sourceType;

    public int jumpType;

    public String jumpTag;

    public Object pageData;

    public boolean autoJump;

    public Intent intent;

    public String jumpUrl;
    //存放额外的字段
    public Bundle extras4;

    public PaoPaoExBean() {

    }

    /**
     * Example: action 5 has no bits above the low 22, so it becomes 0x3000005, while an action
     * that already has higher bits is kept as given.
     */
    public PaoPaoExBean(int action) {
        // an action without module bits gets the module bits added
        this.action = !hasHighBits(action) ?
                0x3000000 | action : action;
    }

    /**
     * Clears the low 22 bits, so any set bit above them gives a positive result; a set sign bit
     * makes the result negative instead, which counts as having no high bits.
     */
    private boolean hasHighBits(int value) {
        return (value & (~0x3fffff)) > 0;
    }


    protected PaoPaoExBean(Parcel in) {
        super(in);
        sourceType = in.readInt();
        jumpType = in.readInt();
        jumpUrl = in.readString();
        jumpTag = in.readString();
        intent = in.readParcelable(Intent.class.getClassLoader());
        autoJump = in.readByte() != 0;
        extras4 = in.readBundle(PaoPaoExBean.class.getClassLoader());
        // A failure while reading pageData is logged only in debug builds, and the object then
        // keeps a null pageData with every earlier field already read.
        try{
            pageData = in.readParcelable(PaopaoJumpPageDataBase.class.getClassLoader());
        }catch (BadParcelableException e){
            if (Logger.isDebug()) {
                Logger.log("PaoPaoExBean", e.getMessage());
            }
        }catch (SecurityException e){
            if (Logger.isDebug()) {
                Logger.log("PaoPaoExBean", e.getMessage());
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(sourceType);
        dest.writeInt(jumpType);
        dest.writeString(jumpUrl);
        dest.writeString(jumpTag);
        dest.writeParcelable(intent, flags);
        dest.writeByte((byte) (autoJump ? 1 : 0));
        dest.writeBundle(extras4);
        // Only a Parcelable pageData is written. Any other object is written as null.
        if (pageData instanceof Parcelable) {
            dest.writeParcelable((Parcelable) pageData, flags);
        } else {
            dest.writeParcelable(null, flags);
        }
    }

    public static final Creator<PaoPaoExBean> CREATOR = new PaoPaoExBeanCreator();

}
