/*
 * Holds one download task's metadata and state as a mutable bean, and implements DownloadInfo by
 * mapping that interface's getters and setters onto its public fields. setStatus stores the raw
 * integer state and derives the status enum from it. setDownloadedSize turns a byte count into a 0
 * to 100 progress value against fileSize, and getTotalSize turns that value back into bytes.
 * Instances travel through Android Parcel, whose constructor reads fields in exactly the order
 * writeToParcel writes them, and through Java serialization. equals, hashCode and getId rest on
 * albumId and tvId, joined into DOWNLOAD_KEY as albumId + "_" + tvId.
 */
package org.velreren.video.module.download.exbean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class DownloadObject implements DownloadInfo, Parcelable, Serializable,
        Comparable<DownloadObject> {

    /**
     * Fixes the serialization stream identifier, so that stored or sent instances stay readable
     * while the class shape stays compatible; changing it makes ObjectInputStream reject existing
     * data.
     */
    private static final long serialVersionUID = -7276732366418609011L;

    public enum DownloadSource {
        DOWNLOAD_DEFAULT,
        DOWNLOAD_CLOUD_PUSH,
    }

    public enum DisplayType {
        SINGLE_EPISODE,// 单个下载项
        VARIETY_TYPE,// 综艺类型
        TV_TYPE,//电视剧类型
        SPECIAL_TYPE,//专辑类型（区别于综艺剧）
    }

    /**
     * downloadTime, segidx and svrip are not written by writeToParcel, so they come back as
     * defaults after a parcel round trip, though Java serialization keeps them.
     */
    public long downloadTime;
    public String segidx;
    public String svrip;
    /**
     * The default applies to the no-arg and id constructors; the Parcel constructor overwrites it
     * with whatever was written, including null.
     */
    public DisplayType displayType = DisplayType.SINGLE_EPISODE;
    public String fDownloadRequestUrl;
    /**
     * Only setStatus and the Parcel constructor assign this; a code outside -1 to 5 leaves it at
     * its previous value.
     */
    public DownloadStatus status;// 由taskStatus映射得到的状态
    /**
     * Set by setDownloadedSize and stays 0 while fileSize is not positive.
     */
    public float progress;// 下载进度，0到100
    public int cid;
    public long accelerate_speed;
    public String plistId;
    public int logo;
    public int logo_position;
    public int bullet_num;

    /**
     * Description:
     * 0: 没有按照专辑类型分组
     * 1：综艺类
     * 2: 电视剧
     * 3：其他 专题等
     */
    public int videoBizType;// 单集类型的标记
    public String albumId;// albumId
    public String tvId;// tvId
    public int res_type;// 分辨率
    public String downloadRequestUrl;// 下载url
    public String downloadFileDir;// 下载目录
    /**
     * compareTo orders objects by this value alone.
     */
    public int _id;// 本地id
    /**
     * Also assigned by setCreateTime and returned by getDownloadedSize, and it is the base for
     * both progress conversions.
     */
    public long fileSize;// 文件大小
    public String preImgUrl;// 预览图地址
    public String preImgRule;// 预览图规则
    public int preImgInterval;// 根据预览图步长获取预览图
    public String imgUrl;// 当前下载项封面图地址
    public int episode;// 集号

    public String text;// 标题

    public String subTitle;// 2级标题
    public long videoDuration;// 视频时长
    public String fileName;// 文件名
    /**
     * Starts at -1, so a freshly built object differs from one whose mode was explicitly set to 0.
     */
    public int play_mode = -1;//视频步长播放方式
    public int imgUrlState = 0;//下载服务那边是否报错，0默认是正常的，1代表报错
    public int clicked;// 是否点击过
    public String clm;// 视频类型
    public String _a_t;// title的另一种表达方式
    public String year;// 年
    public String vid;// vid
    public String f4vJsonUrl;//f4v信息json地址
    public boolean isDubi;//是否是杜比音效
    public boolean showDubi;//是否像用户展示杜比音效的标志  0或者1 ； 1的时候展示杜比标签
    public boolean isDolbyVision;//是否是杜比视界
    public boolean supportStar;// 是否支持星钻下载
    /**
     * 星钻下载字段
     */
    public String starInfo;
    /**
     * 下载状态
     * -1: waiting
     * 0: default
     * 1: downloading
     * 2: finished
     * 3: failed
     * 4: starting
     * 5: pausing
     */
    private int taskStatus;

    public String dl_cache_day;//下载文件缓存天数

    public long dl_complete_time; // 下载完成时间
    /**
     * 下载速度
     */
    public long speed;

    public String logo_hidden;// 影片是否有水印 ,如果这个字段有值并且等于1的时候代表有水印,否则无水印

    /**
     * 错误信息
     */
    public String errorCode;

    public int cpt_r;

    public String rates;

    //1 免费
    //9 会员
    //可控 控制视频码率
    public int unlock;
    public int adapterPosition;// 用于更新item

    public boolean danmakuStateOnAdd;//下载弹幕开关设置及当前下载任务的弹幕开关状态

    //单集的id
    public String lid;

    public String audioVid;// 音轨vid

    public long video_tail_start_point;// 视频有效时长

    public boolean isDownloadPlay;//是否是下载播放

    public int _pc;// vip,付费标记
    public String ct; //播放限制标记

    public String payMark;// 型如为：“2003，1003，1001,5，9，6，7，21”

    public long playRc = -1L;// 付费、打包版过期时间

    // 付费、打包版为视频类型，即剧集的类型，否则为剧集所有项的集合
    // 200 单片, 201 套餐，点播, 202,直播，203 移动，204 飞天，
    // 210 套餐包，单片，点播...
    public int video_type;

    public String cf;// 缓存天数

    /**
     * Description:
     * ctype为专辑类型 电影还是电视剧
     * 目前0x1表示4:3电视剧
     * 0x2表示宽屏电影、0x8表示4:3电寄
     */
    public int ctype;

    // 分辨率是否为3D
    public boolean is3DSource;

    public String exJson;

    /**
     * Starts at -1 and is carried through the parcel like the other ints.
     */
    public int downloadWay = -1;

    public String sourceId;// 来源id

    public int auto;

    public int vipVideo;

    public String vipType;

    public int t_pano;

    /**
     * 0 代表平面，1代表立体
     */
    public int t_3d = 1;

    /**
     * Written into the parcel with writeSerializable; serialize() also encodes only this field to
     * bytes.
     */
    public Serializable f4vSections;

    /**
     * getId returns this; it stays null for objects built with the no-arg constructor unless
     * assigned.
     */
    public String DOWNLOAD_KEY;

    /**
     * getPriority returns this value; it is not parcelled, so it resets to 0 after a parcel round
     * trip.
     */
    public int mNeedDel = 0;

    public DownloadSource downloadSource = DownloadSource.DOWNLOAD_DEFAULT;

    /**
     * Object.clone gives a shallow copy, so references such as f4vSections are shared with the
     * original; if cloning throws CloneNotSupportedException, the method returns this same
     * instance rather than a copy.
     */
    @Override
    public Object clone() {
        DownloadObject obj = null;
        try {
            obj = (DownloadObject) super.clone();
        } catch (CloneNotSupportedException e) {
            obj = this;
        }
        return obj;
    }

    public DownloadObject() {
    }

    /**
     * Builds the key by string concatenation, e.g. albumId "a1" and tvId "t9" give "a1_t9"; a null
     * id appears as the text "null", e.g. "a1_null".
     */
    public DownloadObject(String albumId, String tvId, String vid) {
        this.albumId = albumId;
        this.tvId = tvId;
        this.vid = vid;
        this.DOWNLOAD_KEY = albumId + "_" + tvId;
    }

    /**
     * Always null here, so callers must handle a missing schedule.
     */
    @Override
    public ScheduleBean getScheduleBean() {
        return null;
    }

    @Override
    public void setUrl(String url) {
        downloadRequestUrl = url;
    }

    /**
     * Returns true whatever taskStatus holds.
     */
    @Override
    public boolean isCompleted() {
        return true;
    }

    /**
     * The argument is ignored; getTitle is derived from downloadFileDir and fileName.
     */
    @Override
    public void setTitle(String title) {

    }

    /**
     * The size goes into speed; fileSize is left unchanged.
     */
    @Override
    public void setTotalSize(long size) {
        this.speed = size;
    }

    /**
     * Division is done in double, then cast to float. Example: fileSize 200, size 50 gives 0.25
     * and then progress 25.0. A size larger than fileSize gives more than 100, since nothing
     * clamps the result.
     */
    @Override
    public void setDownloadedSize(long size) {
        float percent = 0;
        if (fileSize <= 0) {
            percent = 0;
        } else {
            percent = (float) ((double) size / (double) fileSize) * 100.0F;
        }
        progress = percent;
    }

    /**
     * The value is written into fileSize, so it changes the base that setDownloadedSize and
     * getTotalSize use.
     */
    @Override
    public void setCreateTime(long time) {
        this.fileSize = time;
    }

    /**
     * Joins directory and name with the platform separator, e.g. "/sdcard/dl" and "ep1.mp4" give
     * "/sdcard/dl/ep1.mp4"; a null part appears as the text "null".
     */
    @Override
    public String getTitle() {
        return downloadFileDir + File.separator + fileName;
    }

    @Override
    public String getSavePath() {
        return downloadFileDir + File.separator + fileName;
    }

    /**
     * The path is stored in errorCode; getSavePath still builds its result from downloadFileDir
     * and fileName.
     */
    @Override
    public void setSavePath(String savePath) {
        this.errorCode = savePath;
    }

    /**
     * The raw code is kept even when it has no mapping. Example: setStatus(5) sets PAUSING, while
     * setStatus(7) stores 7 and keeps the previous enum.
     */
    @Override
    public void setStatus(int newState) {
        taskStatus = newState;
        switch (taskStatus) {
            case -1:
                status = DownloadStatus.WAITING;
                break;
            case 0:
                status = DownloadStatus.DEFAULT;
                break;
            case 1:
                status = DownloadStatus.DOWNLOADING;
                break;
            case 2:
                status = DownloadStatus.FINISHED;
                break;
            case 3:
                status = DownloadStatus.FAILED;
                break;
            case 4:
                status = DownloadStatus.STARTING;
                break;
            case 5:
                status = DownloadStatus.PAUSING;
                break;
        }
    }

    /**
     * 用于控制优先级
     */
    @Override
    public int getPriority() {
        // The priority is mNeedDel, which is 0 unless assigned.
        return mNeedDel;
    }

    @Override
    public String getId() {
        // Two objects with the same albumId and tvId, built by a constructor that forms the key,
        // report the same id.
        return DOWNLOAD_KEY;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public String getErrorMessage() {
        // Returns downloadFileDir, not errorCode.
        return downloadFileDir;
    }

    @Override
    public int getStatus() {
        return taskStatus;
    }

    /**
     * 返回文件已下载大小
     */
    @Override
    public long getTotalSize() {
        // Reverses the progress conversion. fileSize times progress is computed in float and
        // truncated to long, e.g. fileSize 1000 and progress 25.0 give 250. Very large sizes lose
        // precision in the float step.
        return (long) (fileSize * progress / 100.0f);
    }

    /**
     * 文件大小
     */
    @Override
    public long getDownloadedSize() {
        // Returns the full file size, matching the Javadoc above rather than the method name.
        return fileSize;
    }

    /**
     * 下载地址
     */
    @Override
    public String getUrl() {
        return downloadRequestUrl;
    }


    @Override
    public int compareTo(DownloadObject another) {
        // Orders by ascending _id, e.g. _id 3 compared with 7 gives -4.
        return this._id - another._id;
    }

    /**
     * Returns null when bytes is null, on an I/O error or on an unknown class; it does not assign
     * f4vSections, so the caller must store the result.
     */
    public Serializable deserialize(byte[] bytes) {
        Serializable serializable = null;
        if (bytes != null) {
            try {
                ByteArrayInputStream tByteArrayInputStream = new ByteArrayInputStream(bytes);
                ObjectInputStream tObjectInputStream = new ObjectInputStream(tByteArrayInputStream);
                serializable = (Serializable) tObjectInputStream.readObject();
                tObjectInputStream.close();
            } catch (IOException tIOException) {
                tIOException.printStackTrace();
            } catch (ClassNotFoundException tClassNotFoundException) {
                tClassNotFoundException.printStackTrace();
            }
        }
        return serializable;
    }

    /**
     * Returns null when f4vSections is null or writing fails; only that one field is encoded, not
     * the whole object.
     */
    public byte[] serialize() {
        if (f4vSections != null) {
            try {
                ByteArrayOutputStream tByteArrayOutputStream = new ByteArrayOutputStream();
                ObjectOutputStream tObjectOutputStream = new ObjectOutputStream(
                        tByteArrayOutputStream);
                tObjectOutputStream.writeObject(f4vSections);
                tObjectOutputStream.close();
                return tByteArrayOutputStream.toByteArray();
            } catch (IOException tIOException) {
                tIOException.printStackTrace();
            }
        }
        return null;
    }



    /**
     * Reads must match writeToParcel in order and type, one for one. A new field has to be added
     * at the same position in both methods, or every later field is misread.
     */
    public DownloadObject(Parcel in) {
        this.albumId = in.readString();
        this.tvId = in.readString();
        this.downloadRequestUrl = in.readString();
        this.downloadFileDir = in.readString();
        this._id = in.readInt();
        this.text = in.readString();
        this.subTitle = in.readString();
        this.fDownloadRequestUrl = in.readString();
        this.fileName = in.readString();
        this.fileSize = in.readLong();
        // readSerializable gives back null when null was written, so status may be null after
        // unparcelling.
        this.status = (DownloadStatus) in.readSerializable();
        this.progress = in.readFloat();
        this.imgUrl = in.readString();
        this.episode = in.readInt();
        this.videoDuration = in.readLong();
        this.cid = in.readInt();
        this.clm = in.readString();
        this.res_type = in.readInt();
        this.downloadSource = (DownloadSource)in.readSerializable();
        this.displayType = (DisplayType)in.readSerializable();
        this._a_t = in.readString();
        this.year = in.readString();
        this.clicked = in.readInt();
        // Booleans travel as ints; writeToParcel writes 1 or 0, so comparing with 1 or testing for
        // non-zero gives the same result.
        this.isDownloadPlay = in.readInt() == 1;
        this.speed = in.readLong();
        this.errorCode = in.readString();
        this.f4vJsonUrl = in.readString();
        this.f4vSections = in.readSerializable();
        this.taskStatus = in.readInt();
        this._pc = in.readInt();
        this.downloadWay = in.readInt();
        this.auto = in.readInt();
        this.vid = in.readString();
        this.playRc = in.readLong();
        this.video_type = in.readInt();
        this.is3DSource = in.readInt() != 0;
        // The key is not parcelled but rebuilt from the two ids just read, in the same form the id
        // constructor uses.
        this.DOWNLOAD_KEY = this.albumId + "_" + this.tvId;
        this.accelerate_speed = in.readLong();
        this.ctype = in.readInt();
        this.sourceId = in.readString();
        this.vipVideo = in.readInt();
        this.vipType = in.readString();
        this.t_pano = in.readInt();
        this.t_3d = in.readInt();
        this.isDubi = in.readInt() != 0;
        this.showDubi = in.readInt() != 0;
        this.isDolbyVision = in.readInt() != 0;
        this.preImgUrl = in.readString();
        this.preImgRule = in.readString();
        this.preImgInterval = in.readInt();


        this.plistId = in.readString();
        this.supportStar = in.readInt() != 0;
        this.starInfo = in.readString();
        this.payMark = in.readString();
        this.dl_cache_day = in.readString();
        this.dl_complete_time = in.readLong();
        this.danmakuStateOnAdd = (in.readInt() == 0 ? false : true);

        this.logo = in.readInt();
        this.logo_position = in.readInt();
        this.logo_hidden = in.readString();
        this.cpt_r = in.readInt();
        this.videoBizType = in.readInt();
        this.rates = in.readString();
        this.unlock = in.readInt();
        this.play_mode = in.readInt();
        this.imgUrlState = in.readInt();
        this.lid = in.readString();
        this.cf = in.readString();
        this.ct = in.readString();

        this.exJson = in.readString();
        this.audioVid = in.readString();

        this.video_tail_start_point = in.readLong();
        this.bullet_num = in.readInt();
    }

    /**
     * Each boolean is written as 1 or 0, and enums and f4vSections go through writeSerializable;
     * keep this order in step with the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.albumId);
        dest.writeString(this.tvId);
        dest.writeString(this.downloadRequestUrl);
        dest.writeString(this.downloadFileDir);
        dest.writeInt(this._id);
        dest.writeString(this.text);
        dest.writeString(this.subTitle);
        dest.writeString(this.fDownloadRequestUrl);
        dest.writeString(this.fileName);
        dest.writeLong(this.fileSize);
        dest.writeSerializable(this.status);
        dest.writeFloat(this.progress);
        dest.writeString(this.imgUrl);
        dest.writeInt(this.episode);
        dest.writeLong(this.videoDuration);
        dest.writeInt(this.cid);
        dest.writeString(this.clm);
        dest.writeInt(this.res_type);
        dest.writeSerializable(this.downloadSource);
        dest.writeSerializable(this.displayType);
        dest.writeString(this._a_t);
        dest.writeString(this.year);
        dest.writeInt(this.clicked);
        dest.writeInt(this.isDownloadPlay ? 1 : 0);
        dest.writeLong(this.speed);
        dest.writeString(this.errorCode);
        dest.writeString(this.f4vJsonUrl);
        dest.writeSerializable(this.f4vSections);
        dest.writeInt(this.taskStatus);
        dest.writeInt(this._pc);
        dest.writeInt(this.downloadWay);
        dest.writeInt(this.auto);
        dest.writeString(this.vid);
        dest.writeLong(this.playRc);
        dest.writeInt(this.video_type);
        dest.writeInt(this.is3DSource ? 1 : 0);
        dest.writeLong(this.accelerate_speed);
        dest.writeInt(this.ctype);
        dest.writeString(this.sourceId);
        dest.writeInt(this.vipVideo);
        dest.writeString(this.vipType);

        dest.writeInt(this.t_pano);
        dest.writeInt(this.t_3d);
        dest.writeInt(this.isDubi ? 1 : 0);
        dest.writeInt(this.showDubi ? 1 : 0);
        dest.writeInt(this.isDolbyVision ? 1 : 0);
        dest.writeString(this.preImgUrl);
        dest.writeString(this.preImgRule);
        dest.writeInt(this.preImgInterval);
        dest.writeString(this.plistId);
        dest.writeInt(this.supportStar ? 1 : 0);
        dest.writeString(this.starInfo);
        dest.writeString(this.payMark);
        dest.writeString(this.dl_cache_day);
        dest.writeLong(this.dl_complete_time);
        dest.writeInt(danmakuStateOnAdd == true ? 1 : 0);

        dest.writeInt(this.logo);
        dest.writeInt(this.logo_position);
        dest.writeString(this.logo_hidden);
        dest.writeInt(this.cpt_r);
        dest.writeInt(this.videoBizType);
        dest.writeString(this.rates);
        dest.writeInt(this.unlock);
        dest.writeInt(this.play_mode);
        dest.writeInt(this.imgUrlState);
        dest.writeString(this.lid);
        dest.writeString(this.cf);
        dest.writeString(this.ct);
        dest.writeString(this.exJson);
        dest.writeString(this.audioVid);
        dest.writeLong(this.video_tail_start_point);
        dest.writeInt(this.bullet_num);
    }

    /**
     * Android looks up a public static field named CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<DownloadObject> CREATOR = new DownloadObjectCreator();

    /**
     * When the other object has a non-empty albumId and tvId, equality compares only those two
     * fields, e.g. two objects with "a1" and "t9" but different _id are equal. Otherwise it falls
     * back to identity.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof DownloadObject) {
            DownloadObject compareObj = (DownloadObject) o;
            if (!TextUtils.isEmpty(compareObj.albumId) && !TextUtils.isEmpty(compareObj.tvId)) {
                return compareObj.albumId.equals(this.albumId) && compareObj.tvId.equals(this.tvId);
            }
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Adds the two string hashes and counts a null id as 0, so objects equal by albumId and
        // tvId get the same hash.
        return (albumId == null ? 0 : albumId.hashCode()) + (tvId == null ? 0 : tvId.hashCode());
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getTvId() {
        return tvId;
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public String toString() {
        // Lists a subset of fields for logging; fields such as f4vSections and exJson are left
        // out.
        return "DownloadObject{" +
                "albumId='" + albumId + '\'' +
                ", tvId='" + tvId + '\'' +
                ", res_type=" + res_type +
                ", danmakuStateOnAdd=" + danmakuStateOnAdd +
                ", unlock=" + unlock +
                ", play_mode=" + play_mode +
                ", _id=" + _id +
                ", vid='" + vid + '\'' +
                ", fileName='" + fileName + '\'' +
                ", downloadFileDir='" + downloadFileDir + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", text='" + text + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", DOWNLOAD_KEY='" + DOWNLOAD_KEY + '\'' +
                ", downloadWay=" + downloadWay +
                ", downloadRequestUrl='" + downloadRequestUrl + '\'' +
                ", displayType=" + displayType +
                ", fileSize=" + fileSize +
                ", progress=" + progress +
                ", status=" + status +
                ", clicked=" + clicked +
                ", videoDuration=" + videoDuration +
                ", clm='" + clm + '\'' +
                ", _a_t='" + _a_t + '\'' +
                ", episode=" + episode +
                ", year='" + year + '\'' +
                ", playRc=" + playRc +
                ", taskStatus=" + taskStatus +
                ", speed=" + speed +
                ", errorCode='" + errorCode + '\'' +
                ", _pc=" + _pc +
                ", vipType=" + vipType +
                ", payMark=" + payMark +
                ", dl_cache_day=" + dl_cache_day +
                ", dl_complete_time=" + dl_complete_time +
                ", logo=" + logo +
                ", logo_position=" + logo_position +
                ", logo_hidden=" + logo_hidden +
                ", cpt_r=" + cpt_r +
                ", videoBizType=" + videoBizType +
                '}';
    }
}
