/*
 * A command with an empty body whose meaning is its type alone; unparceling goes through an
 * UploadCommandCreator instance.
 */
package com.iqiyi.hcim.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 上传日志指令，没有内容
 */
public class UploadCommand extends BaseCommand implements Parcelable {

    protected UploadCommand(Parcel in) {
        super(in);
    }

    public UploadCommand() {
        super("");
    }

    public static final Creator<UploadCommand> CREATOR = new UploadCommandCreator();
}
