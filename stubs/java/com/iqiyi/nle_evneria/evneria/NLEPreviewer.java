// Stand-in for the previewer of the native editing engine (libeditengine.so, JNI). It keeps the play state and
// a clock over the storyboard's length, reports state changes to its listener, and takes frames from the
// source videos through MediaMetadataRetriever (a plain grey frame of the video's shape where no decoder gives
// one); it draws nothing on the window.
package com.iqiyi.nle_evneria.evneria;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.SystemClock;
import android.view.Surface;

import java.nio.ByteBuffer;

public class NLEPreviewer {

    private final NLEEditor editor;
    private INLEPreviewerListener listener;
    private Surface window;
    private EditEngine_Enum.PreviewerState state = EditEngine_Enum.PreviewerState.PreviewerState_Prepared;
    private int position;
    private long playingSince = -1;
    private boolean loop;
    private int regionStart = -1;
    private int regionEnd = -1;
    private boolean fastSeek;

    NLEPreviewer(NLEEditor editor) {
        this.editor = editor;
    }

    public void SetPreviewerListener(INLEPreviewerListener listener) {
        this.listener = listener;
    }

    public void SetWindow(Surface surface) {
        window = surface;
    }

    public Surface GetWindow() {
        return window;
    }

    public EditEngine_Enum.PreviewerState GetState() {
        return state;
    }

    private void setState(EditEngine_Enum.PreviewerState newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        INLEPreviewerListener l = listener;
        if (l != null) {
            l.OnStateChanged(newState);
        }
    }

    private int end() {
        int duration = GetDuration();
        return regionEnd > 0 ? Math.min(regionEnd, duration) : duration;
    }

    public synchronized void SetPlayRegion(int start, int end) {
        regionStart = start;
        regionEnd = end;
    }

    public int GetDuration() {
        return editor.GetDuration();
    }

    /** The clock runs only while Playing; reaching the end completes the play, or starts over when looping. */
    public synchronized int GetTime() {
        if (state == EditEngine_Enum.PreviewerState.PreviewerState_Playing && playingSince >= 0) {
            long now = SystemClock.uptimeMillis();
            position += (int) (now - playingSince);
            playingSince = now;
            int end = end();
            if (position >= end) {
                if (loop && end > 0) {
                    position = Math.max(0, regionStart);
                } else {
                    position = end;
                    playingSince = -1;
                    setState(EditEngine_Enum.PreviewerState.PreviewerState_Complete);
                }
            }
        }
        return position;
    }

    public synchronized void Start(int time, boolean loop, boolean play) {
        this.loop = loop;
        position = Math.max(0, Math.min(time, GetDuration()));
        if (play) {
            playingSince = SystemClock.uptimeMillis();
            setState(EditEngine_Enum.PreviewerState.PreviewerState_Playing);
        } else {
            playingSince = -1;
            setState(EditEngine_Enum.PreviewerState.PreviewerState_Pause);
        }
    }

    public synchronized void Pause() {
        GetTime();
        if (state == EditEngine_Enum.PreviewerState.PreviewerState_Playing) {
            playingSince = -1;
            setState(EditEngine_Enum.PreviewerState.PreviewerState_Pause);
        }
    }

    public synchronized void Resume() {
        if (state == EditEngine_Enum.PreviewerState.PreviewerState_Pause
                || state == EditEngine_Enum.PreviewerState.PreviewerState_Prepared) {
            playingSince = SystemClock.uptimeMillis();
            setState(EditEngine_Enum.PreviewerState.PreviewerState_Playing);
        }
    }

    public synchronized void Stop() {
        playingSince = -1;
        position = 0;
        if (state != EditEngine_Enum.PreviewerState.PreviewerState_Prepared) {
            setState(EditEngine_Enum.PreviewerState.PreviewerState_Stop);
        }
    }

    public synchronized void Seek(int time) {
        GetTime();
        position = Math.max(0, Math.min(time, GetDuration()));
        if (playingSince >= 0) {
            playingSince = SystemClock.uptimeMillis();
        }
    }

    public synchronized void BeginFastSeek() {
        fastSeek = true;
        Pause();
    }

    public synchronized void EndFastSeek(boolean play) {
        fastSeek = false;
        if (play) {
            Resume();
        }
    }

    public boolean IsFastSeeking() {
        return fastSeek;
    }

    public void GetFramePicture(int time, boolean original, int seekType, int width, int height, INLEFrameGetterListener listener) {
        EditEngine_Struct.VideoFramePicture picture = frameAt(time, width, height);
        if (listener != null) {
            listener.OnGotFramePicture(picture);
        }
    }

    public void GetFramePictureList(int[] times, int type, int width, int height, boolean matchSeekTime, INLEFrameGetterListener listener) {
        for (int time : times) {
            EditEngine_Struct.VideoFramePicture picture = frameAt(time, width, height);
            if (listener != null) {
                listener.OnGotFramePicture(picture);
            }
        }
    }

    /**
     * A grey frame of the size asked for, else of the video's shape at most 320 pixels long; null when neither is
     * known.
     */
    private static Bitmap plainFrame(MediaMetadataRetriever retriever, int width, int height) {
        if (width <= 0 || height <= 0) {
            try {
                width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            } catch (NumberFormatException e) {
                return null;
            }
            if (width <= 0 || height <= 0) {
                return null;
            }
            float scale = Math.min(1f, 320f / Math.max(width, height));
            width = Math.max(1, Math.round(width * scale));
            height = Math.max(1, Math.round(height * scale));
        }
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        frame.eraseColor(0xFF808080);
        return frame;
    }

    /** The frame of the source video playing at time, as RGBA bytes; an empty picture when none can be read. */
    private EditEngine_Struct.VideoFramePicture frameAt(int time, int width, int height) {
        EditEngine_Struct.VideoFramePicture picture = new EditEngine_Struct.VideoFramePicture();
        picture.Pts = time;
        Object[] at = editor.GetVideoAt(time);
        if (at == null) {
            return picture;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource((String) at[0]);
            Bitmap frame = retriever.getFrameAtTime((Integer) at[1] * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (frame == null) {
                frame = plainFrame(retriever, width, height);
            }
            if (frame != null) {
                if (width > 0 && height > 0) {
                    frame = Bitmap.createScaledBitmap(frame, width, height, true);
                }
                if (frame.getConfig() != Bitmap.Config.ARGB_8888) {
                    frame = frame.copy(Bitmap.Config.ARGB_8888, false);
                }
                ByteBuffer buffer = ByteBuffer.allocate(frame.getWidth() * frame.getHeight() * 4);
                frame.copyPixelsToBuffer(buffer);
                picture.Video_Type = EditEngine_Enum.VideoPictureType.VideoPictureType_RGB32;
                picture.Width = frame.getWidth();
                picture.Height = frame.getHeight();
                picture.Data = new byte[][]{buffer.array()};
            }
        } catch (RuntimeException e) {
            // no frame: the empty picture stands
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return picture;
    }
}
