// Stand-in for the structs that the native editing engine (libeditengine.so, JNI) takes and returns.
package com.iqiyi.nle_evneria.evneria;

public class EditEngine_Struct {

    public static class AudioInfo {
        public int Channels;
        public int Duration;
    }

    public static class VideoInfo {
        public int Supported;
        public int Duration;
        public int Width;
        public int Height;
        public float FrameRate;
        public int Bitrate;
        public EditEngine_Enum.PictureScaleMode ScaleMode = EditEngine_Enum.PictureScaleMode.KeepRatio;
        public int OnlyIntraFrame;
        public int HighQualityEncoder;
    }

    public static class MediaInfo {
        public AudioInfo Audio_Info;
        public VideoInfo Video_Info;
    }

    public static class PingbackInfo {
        public String UseInBusiness;
    }

    public static class ConfigParam {
        public String BusinessUser;
        public String QYID;
        public String PlatformCode;
    }

    public static class OutputLogSetting {
        public String FilePath;
        public EditEngine_Enum.OutputLogLevel OutputLogLevel_2;
        public int OutputLogSink_2;
    }

    public static class GlobalInitializeParam {
        public String BusinessUser;
        public String QYID;
        public String PlatformCode;
        public String FileMangerPath;
        public String EffectResourcePath;
        public String SdkFileRootPath;
    }

    /** One decoded frame: Data[0] holds RGBA bytes, Width*Height*4 of them, when the type is RGB32. */
    public static class VideoFramePicture {
        public EditEngine_Enum.VideoPictureType Video_Type = EditEngine_Enum.VideoPictureType.VideoPictureType_Unknown;
        public int Width;
        public int Height;
        public int Pts;
        public byte[][] Data;
    }

    public static class ReverseVideoParams {
    }
}
