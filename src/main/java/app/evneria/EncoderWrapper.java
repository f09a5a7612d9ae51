/*
 * Drives an engine encoder for one edit session. encode builds the output media settings and hands
 * them to the native encoder, along with the target path and a progress adapter; stop halts the
 * encoder. The settings start from fixed defaults, then take width and height from the session's
 * media info when the session is still reachable and has one.
 */
package app.evneria;

import com.iqiyi.nle_evneria.evneria.EditEngine_Enum;
import com.iqiyi.nle_evneria.evneria.EditEngine_Struct;
import com.iqiyi.nle_evneria.evneria.NLEEncoder;

import java.lang.ref.WeakReference;

public class EncoderWrapper {

    private final NLEEncoder encoder;
    private final boolean onlyIntraFrame;
    /**
     * Held weakly so this wrapper does not keep the session alive; once the session is collected,
     * output falls back to the default 720x1280 size.
     */
    private WeakReference<EditSession> editorRef;

    EncoderWrapper(NLEEncoder encoder, boolean onlyIntraFrame, EditSession session) {
        this.encoder = encoder;
        this.onlyIntraFrame = onlyIntraFrame;
        this.editorRef = new WeakReference<>(session);
    }

    private EditEngine_Struct.MediaInfo buildMediaInfo(float frameRate) {
        EditEngine_Struct.MediaInfo mediaInfo = new EditEngine_Struct.MediaInfo();
        mediaInfo.Audio_Info = new EditEngine_Struct.AudioInfo();
        mediaInfo.Video_Info = new EditEngine_Struct.VideoInfo();

        mediaInfo.Audio_Info.Channels = 2;
        mediaInfo.Video_Info.FrameRate = 30.0F;
        mediaInfo.Video_Info.Width = 720;
        mediaInfo.Video_Info.Height = 1280;
        // 2560 * 1024 = 2,621,440.
        mediaInfo.Video_Info.Bitrate = 2560 * 1024;
        mediaInfo.Video_Info.ScaleMode = EditEngine_Enum.PictureScaleMode.KeepRatio;
        // The engine flag is an int, so the boolean becomes 1 or 0.
        mediaInfo.Video_Info.OnlyIntraFrame = onlyIntraFrame ? 1 : 0;
        mediaInfo.Video_Info.HighQualityEncoder = 0;
        if (editorRef.get() != null) {
            EditEngine_Struct.MediaInfo inputInfo = editorRef.get().getMediaInfo();
            if (null != inputInfo) {
                mediaInfo.Video_Info.Width = inputInfo.Video_Info.Width;
                mediaInfo.Video_Info.Height = inputInfo.Video_Info.Height;
            }
        }
        return mediaInfo;
    }

    public void stop() {
        encoder.Stop();
    }

    public void encode(String filePath, float frameRate, PlaybackCallback callback) {
        // A new adapter is built on each call, so each encode reports to its own callback.
        encoder.Encode(filePath, buildMediaInfo(frameRate), new ProgressListenerAdapter(this, callback));
    }


    public void encode(String filePath, PlaybackCallback callback) {
        // Defaults the frame-rate argument to 30.
        encode(filePath, 30, callback);
    }
}
