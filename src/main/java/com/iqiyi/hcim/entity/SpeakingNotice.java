/*
 * A notice with an empty body whose meaning is its type alone; unparceling goes through a
 * SpeakingNoticeCreator instance.
 */
package com.iqiyi.hcim.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 对方正在说话的通知
 */
public class SpeakingNotice extends BaseNotice implements Parcelable {

    protected SpeakingNotice(Parcel in) {
        super(in);
    }

    public SpeakingNotice() {
        super("");
    }

    public static final Creator<SpeakingNotice> CREATOR = new SpeakingNoticeCreator();
}
