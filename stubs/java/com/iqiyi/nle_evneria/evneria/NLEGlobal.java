// Stand-in for the process-wide entry of the native editing engine (libeditengine.so, JNI): media info is
// read through MediaMetadataRetriever, settings are kept, engines are plain Java objects.
package com.iqiyi.nle_evneria.evneria;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import java.io.File;

public class NLEGlobal {

    static EditEngine_Struct.ConfigParam config;
    static EditEngine_Struct.OutputLogSetting logSetting;
    static EditEngine_Struct.GlobalInitializeParam initializeParam;

    /** Never null: a file that can't be read gives zero sizes and durations. */
    public static EditEngine_Struct.MediaInfo GetMediaInfo(String path) {
        EditEngine_Struct.MediaInfo info = new EditEngine_Struct.MediaInfo();
        info.Audio_Info = new EditEngine_Struct.AudioInfo();
        info.Video_Info = new EditEngine_Struct.VideoInfo();
        if (path == null || !new File(path).exists()) {
            return info;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            int duration = toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            if ("yes".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO))
                    || retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH) != null) {
                info.Video_Info.Supported = 1;
                info.Video_Info.Duration = duration;
                info.Video_Info.Width = toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                info.Video_Info.Height = toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                int rotation = toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                if (rotation == 90 || rotation == 270) {
                    int w = info.Video_Info.Width;
                    info.Video_Info.Width = info.Video_Info.Height;
                    info.Video_Info.Height = w;
                }
                info.Video_Info.FrameRate = 30f;
            }
            info.Audio_Info.Duration = duration;
            info.Audio_Info.Channels = "yes".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO)) ? 2 : 0;
        } catch (RuntimeException e) {
            // unreadable media: the zeroed info stands
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return info;
    }

    private static int toInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static void UpdateConfig(EditEngine_Struct.ConfigParam param) {
        config = param;
    }

    public static void SetOutputLogInfo(EditEngine_Struct.OutputLogSetting setting) {
        logSetting = setting;
    }

    public static void Initialize(EditEngine_Struct.GlobalInitializeParam param, Context context) {
        initializeParam = param;
    }

    /**
     * The native loader answers 0 when the json names its libraries, 1 when it can't be parsed. No library
     * is loaded here: the engine is Java.
     */
    public static int InitDynamicSO(String json) {
        if (json == null || !json.trim().startsWith("{")) {
            return 1;
        }
        return 0;
    }

    public static NLEEditEngine CreateEvneRia() {
        return new NLEEditEngine();
    }

    public static void DestroyEvneRia(NLEEditEngine engine) {
        if (engine != null) {
            engine.Uninitialize();
        }
    }
}
