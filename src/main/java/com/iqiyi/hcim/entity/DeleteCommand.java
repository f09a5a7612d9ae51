/*
 * A delete command carrying the server's raw body. It adds no state, so parceling rests on
 * BaseCommand, and its own CREATOR makes unparceling yield DeleteCommand rather than the parent
 * type.
 */
package com.iqiyi.hcim.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 删除消息指令，body 为服务器下发的原文
 */
public class DeleteCommand extends BaseCommand implements Parcelable {

    protected DeleteCommand(Parcel in) {
        super(in);
    }

    public DeleteCommand(String body) {
        super(body);
    }

    public static final Creator<DeleteCommand> CREATOR = new Creator<DeleteCommand>() {
        @Override
        public DeleteCommand createFromParcel(Parcel source) {
            return new DeleteCommand(source);
        }

        @Override
        public DeleteCommand[] newArray(int size) {
            return new DeleteCommand[size];
        }
    };
}
