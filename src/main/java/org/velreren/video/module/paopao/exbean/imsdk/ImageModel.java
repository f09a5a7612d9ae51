/*
 * An image model holding a url, an md5 value, an extension, a size, a name, the original width and
 * height, and a local thumbnail path. The parcel constructor and writeToParcel share one order of
 * eight values, and none of them come from BaseModel.
 */
package org.velreren.video.module.paopao.exbean.imsdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ImageModel extends BaseModel implements Serializable, Parcelable {
    private String url;
    private String md5;
    private String extension;
    private long size;
    private String name;// 图片名称
    /*原图尺寸*/
    private int width;
    private int height;
    private String thumbPath;//本地缩略图文件路径

    public ImageModel() {
    }

    /**
     * Reads url, md5, extension, size, name, width, height and thumbnail path in that order.
     * Swapping two strings here would raise no error; it would only put values into the wrong
     * fields.
     */
    public ImageModel(Parcel in) {
        url = in.readString();
        md5 = in.readString();
        extension = in.readString();
        size = in.readLong();
        name = in.readString();
        width = in.readInt();
        height = in.readInt();
        thumbPath = in.readString();
    }

    public static final Creator<ImageModel> CREATOR = new ImageModelCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "ImageModel{" +
                ", url=" + url +
                ", md5=" + md5 +
                ", extension=" + extension +
                ", size=" + size +
                ", name=" + name +
                ", width=" + width +
                ", height=" + height +
                ", thumbPath=" + thumbPath + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(md5);
        dest.writeString(extension);
        dest.writeLong(size);
        dest.writeString(name);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(thumbPath);
    }
}
