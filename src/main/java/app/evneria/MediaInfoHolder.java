/*
 * Copies an engine media-info struct into plain Java fields: the audio duration, plus the video
 * support flag, duration, size and frame rate. Values are copied once, at construction, so later
 * changes to the struct are not seen.
 */
package app.evneria;

import com.iqiyi.nle_evneria.evneria.EditEngine_Struct;

public class MediaInfoHolder {

    public static class AudioInfo {
        public int duration;

        AudioInfo(EditEngine_Struct.AudioInfo info) {
            duration = info.Duration;
        }
    }

    public static class VideoInfo {
        public final boolean supported;
        public final int duration;
        public final int width;
        public final int height;
        public final float frameRate;

        VideoInfo(EditEngine_Struct.VideoInfo info) {
            // True only when the engine reports exactly 1.
            supported = info.Supported == 1;
            duration = info.Duration;
            width = info.Width;
            height = info.Height;
            frameRate = info.FrameRate;
        }
    }

    public final AudioInfo audio;

    public final VideoInfo video;

    MediaInfoHolder(EditEngine_Struct.MediaInfo info) {
        audio = new AudioInfo(info.Audio_Info);
        video = new VideoInfo(info.Video_Info);
    }

}
