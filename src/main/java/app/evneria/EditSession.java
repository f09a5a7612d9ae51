/*
 * Owns one native edit engine and the wrappers built on it. The constructor creates and
 * initializes the engine with default encoding settings, then wraps the engine's editor, previewer
 * and encoder. updateMediaInfo reads a video's size and sends a rebuilt configuration to the
 * engine when that size differs from the one last stored. release stops and disables the previewer
 * before the engine is uninitialized and destroyed, so none of the wrappers may be used
 * afterwards.
 */
package app.evneria;

import android.util.Log;
import android.util.Pair;

import com.iqiyi.nle_evneria.evneria.EditEngine_Enum;
import com.iqiyi.nle_evneria.evneria.EditEngine_Struct;
import com.iqiyi.nle_evneria.evneria.NLEEditEngine;
import com.iqiyi.nle_evneria.evneria.NLEGlobal;

/**
 * 编辑对象。
 *
 */
public class EditSession {

    public final TimelineEditor editor;
    public final Previewer previewer;
    public final EncoderWrapper encoder;
    final NLEEditEngine engine;
    private final boolean intraFrameOnly;
    private boolean needsMediaInfo = true;
    /**
     * Stays null until updateMediaInfo succeeds once; the defaults passed at construction are not
     * stored here, so getMediaInfo returns null until then.
     */
    private EditEngine_Struct.MediaInfo mediaInfo = null;

    EditSession(boolean intraFrameOnly) {
        this.intraFrameOnly = intraFrameOnly;
        engine = NLEGlobal.CreateEvneRia();
        engine.Initialize(new ErrorLogger(this), buildMediaInfo(this.intraFrameOnly), buildPingbackInfo());
        editor = new TimelineEditor(engine.GetEditor(), this);
        previewer = new Previewer(engine.GetPreviewer());
        encoder = new EncoderWrapper(engine.GetEncoder(), this.intraFrameOnly, this);
    }

    /**
     * 创建默认的编码配置
     */
    private EditEngine_Struct.MediaInfo buildMediaInfo(boolean intraFrameOnly) {
        EditEngine_Struct.MediaInfo mediaInfo = new EditEngine_Struct.MediaInfo();
        mediaInfo.Audio_Info = new EditEngine_Struct.AudioInfo();
        mediaInfo.Video_Info = new EditEngine_Struct.VideoInfo();

        mediaInfo.Audio_Info.Channels = 2;
        // 视频的帧率 30fps
        mediaInfo.Video_Info.FrameRate = 30.0f;
        // 视频的分辨率
        mediaInfo.Video_Info.Width = 720;
        mediaInfo.Video_Info.Height = 1280;
        // 视频的码率
        mediaInfo.Video_Info.Bitrate = 2621440;
        // 画面缩放模式
        mediaInfo.Video_Info.ScaleMode = EditEngine_Enum.PictureScaleMode.KeepRatio;

        // 是否只编码I帧
        mediaInfo.Video_Info.OnlyIntraFrame = intraFrameOnly ? 1 : 0;
        // 是否使用高质量视频编码器
        mediaInfo.Video_Info.HighQualityEncoder = 0;
        return mediaInfo;
    }

    private EditEngine_Struct.PingbackInfo buildPingbackInfo() {
        EditEngine_Struct.PingbackInfo info = new EditEngine_Struct.PingbackInfo();
        info.UseInBusiness = "NLE_UseIn_Snap";
        return info;
    }

    /**
     * 从视频获取宽高，尺寸变化时更新编码配置。
     *
     * @return [videoWidth, videoHeight]
     */
    public Pair<Integer, Integer> updateMediaInfo(String videoPath) {
        // Before the first successful read these fall back to 0 x 0. They are also what is
        // returned when the file yields no media info or a duration that is not positive.
        int videoWidth = mediaInfo != null ? mediaInfo.Video_Info.Width : 0;
        int videoHeight = mediaInfo != null ? mediaInfo.Video_Info.Height : 0;

        if (needsMediaInfo) {
            EditEngine_Struct.VideoInfo oldVideo = null;
            EditEngine_Struct.MediaInfo newMediaInfo = NLEGlobal.GetMediaInfo(videoPath);
            if (newMediaInfo == null) return Pair.create(videoWidth, videoHeight);
            EditEngine_Struct.VideoInfo newVideo = newMediaInfo.Video_Info;
            if (newVideo.Duration <= 0) return Pair.create(videoWidth, videoHeight);
            if (mediaInfo != null) {
                oldVideo = mediaInfo.Video_Info;
            }
            // A rebuild starts from the buildMediaInfo defaults and replaces only the size. A 1080
            // x 1920 video read after a 720 x 1280 one sends 30 fps, 2 channels and the same
            // bitrate at 1080 x 1920, while an equal size skips SetMediaInfo.
            if (oldVideo == null || oldVideo.Width != newVideo.Width || oldVideo.Height != newVideo.Height) {
                mediaInfo = buildMediaInfo(intraFrameOnly);
                mediaInfo.Video_Info.OnlyIntraFrame = this.intraFrameOnly ? 1 : 0;
                mediaInfo.Video_Info.Width = newVideo.Width;
                mediaInfo.Video_Info.Height = newVideo.Height;
                engine.SetMediaInfo(mediaInfo);
            }
            // The returned size comes from the file just read, which equals the stored size
            // whether or not a rebuild happened.
            videoWidth = newMediaInfo.Video_Info.Width;
            videoHeight = newMediaInfo.Video_Info.Height;
            Log.w("EvneRia", "updateMediaInfo videoWidth = " + videoWidth + ", videoHeight = " + videoHeight);
        }
        return Pair.create(videoWidth, videoHeight);
    }

    EditEngine_Struct.MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    /**
     * 释放工程
     */
    public void release() {
        // A playing previewer is stopped first; its release then clears its listeners and pending
        // segment task and turns its guarded calls into no-ops before the engine goes away.
        if (previewer.getState() == Previewer.PlayState.Playing) {
            previewer.stop();
        }
        previewer.release();
        engine.Uninitialize();
        NLEGlobal.DestroyEvneRia(engine);
    }
}
