/*
 * A server-sent command that adds no fields to BaseMessage. Both constructors hand over to the
 * parent, and CREATOR rebuilds a command from a Parcel through the protected Parcel constructor.
 */
package com.iqiyi.hcim.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 指令：服务器下发给客户端的控制消息（撤回、踢下线、查询、上传、删除等）
 */
public class BaseCommand extends BaseMessage implements Parcelable {

    protected BaseCommand(Parcel in) {
        super(in);
    }

    public BaseCommand(String body) {
        super(body);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BaseCommand> CREATOR = new Creator<BaseCommand>() {
        @Override
        public BaseCommand createFromParcel(Parcel source) {
            return new BaseCommand(source);
        }

        @Override
        public BaseCommand[] newArray(int size) {
            return new BaseCommand[size];
        }
    };
}
