package com.iqiyi.inq.template.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * @see：TemplateClip
 * describe： 模板视频片段实体
 **/
@Metadata(d1 = "\08\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0010\t\n\u0002\b\u0019\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\b\u0017\u0018\u00002\u00020\u00012\u00020\u0002B;\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u0012\u0006\u0010\u0005\u001a\u00020\u0004\u0012\n\b\u0002\u0010\u0006\u001a\u0004\u0018\u00010\u0007\u0012\b\b\u0002\u0010\b\u001a\u00020\t\u0012\u0006\u0010\n\u001a\u00020\u000b\u0012\u0006\u0010\f\u001a\u00020\u000b\u00a2\u0006\u0002\u0010\rJ\t\u0010\"\u001a\u00020\u0004H\u00d6\u0001J\u0006\u0010#\u001a\u00020\tJ\u0019\u0010$\u001a\u00020%2\u0006\u0010&\u001a\u00020'2\u0006\u0010(\u001a\u00020\u0004H\u00d6\u0001R\u001a\u0010\f\u001a\u00020\u000bX\u0096\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000e\u0010\u000f\"\u0004\b\u0010\u0010\u0011R\u001a\u0010\u0003\u001a\u00020\u0004X\u0096\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0012\u0010\u0013\"\u0004\b\u0014\u0010\u0015R\u001c\u0010\u0006\u001a\u0004\u0018\u00010\u0007X\u0096\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0016\u0010\u0017\"\u0004\b\u0018\u0010\u0019R\u001a\u0010\b\u001a\u00020\tX\u0096\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001a\u0010\u001b\"\u0004\b\u001c\u0010\u001dR\u001a\u0010\n\u001a\u00020\u000bX\u0096\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001e\u0010\u000f\"\u0004\b\u001f\u0010\u0011R\u001a\u0010\u0005\u001a\u00020\u0004X\u0096\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b \u0010\u0013\"\u0004\b!\u0010\u0015\u00a8\u0006)", d2 = {"Lcom/iqiyi/inq/template/model/TemplateClip;",
        "Landroid/os/Parcelable;", "Ljava/io/Serializable;", "index", "", "type", "path", "", "selected", "",
        "startTime", "", "duration", "(IILjava/lang/String;ZJJ)V", "getDuration", "()J", "setDuration", "(J)V",
        "getIndex", "()I", "setIndex", "(I)V", "getPath", "()Ljava/lang/String;", "setPath", "(Ljava/lang/String;)V",
        "getSelected", "()Z", "setSelected", "(Z)V", "getStartTime", "setStartTime", "getType", "setType",
        "describeContents", "isAdded", "writeToParcel", "", "parcel", "Landroid/os/Parcel;", "flags",
        "musesproxy_release"}, mv = {1, 1, 15})
public class TemplateClip implements Parcelable, Serializable {
  public static final Parcelable.Creator CREATOR = new TemplateClip.TemplateClipCreator();
  
  private long duration;
  
  private int index;
  
  private String path;
  
  private boolean selected;
  
  private long startTime;
  
  private int type;
  
  public TemplateClip(int index, int type, String path, boolean selected, long startTime, long duration) {
    this.index = index;
    this.type = type;
    this.path = path;
    this.selected = selected;
    this.startTime = startTime;
    this.duration = duration;
  }
  
  public long getDuration() {
    return this.duration;
  }
  
  public int getIndex() {
    return this.index;
  }
  
  public String getPath() {
    return this.path;
  }
  
  public boolean getSelected() {
    return this.selected;
  }
  
  public long getStartTime() {
    return this.startTime;
  }
  
  public int getType() {
    return this.type;
  }
  
  public final boolean hasPath() {
    String str = getPath();
    boolean bool = false;
    if (str != null) {
      if (str.length() == 0) {
        str = null;
      }
      if (str != null) {
        bool = true;
      }
    } 
    return bool;
  }
  
  public void setDuration(long duration) {
    this.duration = duration;
  }
  
  public void setPath(String path) {
    this.path = path;
  }
  
  public void setSelected(boolean selected) {
    this.selected = selected;
  }
  
  public void setStartTime(long startTime) {
    this.startTime = startTime;
  }
  
  public void setType(int type) {
    this.type = type;
  }
  
  @Override
  public int describeContents() {
    return 0;
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    Intrinsics.checkParameterIsNotNull(parcel, "parcel");
    parcel.writeInt(this.index);
    parcel.writeInt(this.type);
    parcel.writeString(this.path);
    parcel.writeInt(this.selected ? 1 : 0);
    parcel.writeLong(this.startTime);
    parcel.writeLong(this.duration);
  }
  
  
  public static final class TemplateClipCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
      Intrinsics.checkParameterIsNotNull(in, "in");
      return new TemplateClip(in.readInt(), in.readInt(), in.readString(), in.readInt() != 0, in.readLong(), in.readLong());
    }
    
    @Override
    public final Object[] newArray(int size) {
      return new TemplateClip[size];
    }
  }
}
