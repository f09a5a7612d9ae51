/*
 * A notice with an empty body whose meaning is its type alone; unparceling goes through a
 * TypingNoticeCreator instance.
 */
package com.iqiyi.hcim.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 对方正在输入的通知
 */
public class TypingNotice extends BaseNotice implements Parcelable {

    protected TypingNotice(Parcel in) {
        super(in);
    }

    public TypingNotice() {
        super("");
    }

    public static final Creator<TypingNotice> CREATOR = new TypingNoticeCreator();
}
