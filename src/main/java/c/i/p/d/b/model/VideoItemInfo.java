/*
 * Model for one video shown in a list: its size, duration, cover and file paths, plus an aspect
 * ratio.
 */
package c.i.p.d.b.model;

/**
 * 视频Item数据
 */

public class VideoItemInfo {

    public int duration;            //视频时长
    public int width;               //视频宽
    public int height;              //视频高
    public String coverPath;        //视频封面路径
    public String videoPath;        //mp4文件路径
    public float aspectRatio;       //宽高比

    /**
     * Sets only the aspect ratio and path. Size and duration stay 0 and coverPath stays null.
     */
    public VideoItemInfo(float aspectRatio, String videoPath){
        this.aspectRatio = aspectRatio;
        this.videoPath = videoPath;
    }

    /**
     * aspectRatio is not computed here and stays 0.
     */
    public VideoItemInfo(int width, int height, int duration, String coverPath, String videoPath){
        this.width = width;
        this.height = height;
        this.coverPath = coverPath;
        this.duration = duration;
        this.videoPath = videoPath;
    }

}
