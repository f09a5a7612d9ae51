// Stand-in for the enums of the native editing engine (libeditengine.so, JNI), which cannot run here.
package com.iqiyi.nle_evneria.evneria;

public class EditEngine_Enum {

    public enum PreviewerState {
        PreviewerState_Unknown, PreviewerState_Prepared, PreviewerState_Playing, PreviewerState_Pause,
        PreviewerState_Stop, PreviewerState_Complete
    }

    public enum OverlayEffectType { OverlayEffectType_Image, OverlayEffectType_Text }

    public enum VideoPictureType { VideoPictureType_Unknown, VideoPictureType_RGB32 }

    public enum PictureScaleMode { KeepRatio, FullFilled, KeepRatioClipped }

    public enum OutputLogLevel {
        LogLevel_DEBUG, LogLevel_INFO, LogLevel_NOTICE, LogLevel_WARNING, LogLevel_ERROR, LogLevel_FATAL, LogLevel_NONE
    }

    public enum ModifyOperation { ModifyOperation_NoAjust }
}
