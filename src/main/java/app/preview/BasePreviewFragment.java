/*
 * Drives video preview for a fragment using an editor session from EvneRiaManager, a background
 * HandlerThread for frame requests, and a PreviewClipManager that holds the clips and the total
 * duration. initPreview must run first, creating the thread, handler and player and attaching a
 * surface callback. Subclasses then fill clipManager and call startPlaybackByMode and
 * startPreview, which branch on getViewMode. LocalClip mode plays the whole clip list and keeps a
 * looped sub-interval in range from onProgress and onStateChanged. NLEClip mode rebuilds the
 * editor with only the trimmed span and records clipOffset so reported positions stay on the full
 * timeline.
 */
package app.preview;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Pair;
import android.view.SurfaceView;

import app.evneria.EvneRiaManager;
import app.evneria.EditSession;
import app.evneria.Previewer;

import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.ui.preview.widget.VideoFrameViewer;
import com.iqiyi.snap.utils.DeepLinkUrls;
import com.iqiyi.snap.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePreviewFragment extends BaseUiFragment
        implements Previewer.StateListener, Previewer.ProgressListener, VideoFrameViewer.FrameProvider {

    // Read by the preview helpers of this package for their log lines.
    @Override
    public String getLogTag() {
        return super.getLogTag();
    }

    protected HandlerThread previewThread;
    protected Handler previewHandler;
    protected PreviewClipManager clipManager = new PreviewClipManager();
    public EditSession player;

    /**
     * Start and end of the current local interval on the joined timeline, as returned by
     * getInterval; onStateChanged and onProgress read it again to wrap playback.
     */
    private long[] interval;
    private boolean loop;
    /**
     * True only when looping a local interval that is not the whole timeline; this class then does
     * the wrapping itself instead of passing true to the previewer.
     */
    private boolean clipped;

    /**
     * Timeline position where the NLEClip preview begins; getPlayedPosition adds it, and each
     * startNleClipPreview rebuilds it from zero.
     */
    protected int clipOffset;

    private void addSurfaceCallback(SurfaceView previewView) {
        previewView.getHolder().addCallback(new PreviewSurfaceCallback(this));
    }

    private void initPlayer() {
        player = EvneRiaManager.getInstance().createEditor();
        player.previewer.setStateListener(this);
        player.previewer.setProgressListener(this);
    }

    /**
     * Collects every video_path value, in order. Example: "video_path=A&x=1&video_path=B" yields
     * decoded A and B. A pair such as "video_path=" or one holding a second '=' does not split
     * into exactly two parts and is skipped. Input that StringUtil.isEmpty accepts yields an empty
     * list.
     */
    protected static List<String> parseVideoPaths(final String params) {
        List<String> videoPaths = new ArrayList<>();
        if (!StringUtil.isEmpty(params)) {
            String[] ps = params.split("&");
            for (String paramStr : ps) {
                String[] p = paramStr.split("=");
                if (p.length == 2 && "video_path".equals(p[0])) {
                    videoPaths.add(DeepLinkUrls.decodeUrl(p[1]));
                }
            }
        }
        return videoPaths;
    }

    protected int getPlayedPosition() {
        // In NLEClip mode the editor holds only the trimmed span, so the previewer counts from
        // zero. Example: a preview started 6000 into the timeline with the previewer at 1200
        // reports 7200.
        return player.previewer.getPosition() + (getViewMode() == ViewMode.LocalClip ? 0 : clipOffset);
    }

    boolean ready = false;
    protected MediaMetadataRetriever retriever = null;
    protected int selectedIndex = -1;

    @Override
    public Bitmap getFrame(long us) {
        int offset = 0;
        for (int i = 0; i < clipManager.getClips().length; i++) {
            PreviewClipManager.Clip clip = clipManager.getClip(i);
            if (us < offset + clip.duration || i >= clipManager.getClips().length - 1) {
                return clip.getFrame(us - offset);
            }
            offset += clip.duration;
        }
        return null;
    }

    public void pausePlayback() {
        player.previewer.pause();
    }

    public enum ViewMode { LocalClip, NLEClip }

    protected ViewMode getViewMode() {
        return ViewMode.LocalClip;
    }

    protected abstract void refreshPreview();

    protected void onPreviewStart() {

    }

    protected void onPreviewPause() {

    }

    protected void onPreviewStop() {

    }

    /**
     * In both modes endOffset is used as a length, not an end. A length of zero or less runs to
     * the end in LocalClip mode, while only a negative one does so in NLEClip mode.
     */
    public void startPreview(int clipIndex, int startOffset, int endOffset, boolean loop) {
        if (getViewMode() == ViewMode.LocalClip) {
            startLocalPreview(clipIndex, startOffset, endOffset, loop);
        } else if (getViewMode() == ViewMode.NLEClip) {
            startNleClipPreview(clipIndex, startOffset, endOffset, loop);
        }
    }

    @Override
    public void requestFrame(final long us, final VideoFrameViewer.FrameCallback callback, final Object tag) {
        // Frame work runs on the preview thread, so initPreview must already have created
        // previewHandler.
        previewHandler.post(new FrameAcquireTask(this, us, callback, tag));
    }

    protected void initPreview(SurfaceView previewView) {
        previewThread = new HandlerThread(getLogTag());
        // The thread has to be started before its looper can back the handler.
        previewThread.start();
        previewHandler = new Handler(previewThread.getLooper());

        initPlayer();
        addSurfaceCallback(previewView);
    }

    @Override
    public void onStateChanged(Previewer.PlayState state) {
        Logger.logDebug(getLogTag(), "onStateChanged : " + state);

        // A looped sub-interval was started with false as the previewer's second argument, so
        // reaching Complete is restarted here from the interval start.
        if (state == Previewer.PlayState.Complete && loop && clipped) {
            player.previewer.start((int) interval[0], false);
        }
    }

    protected void startPlaybackByMode() {
        if (getViewMode() == ViewMode.LocalClip) {
            prepareLocalVideo();
        } else if (getViewMode() == ViewMode.NLEClip) {
            prepareNleVideo();
        }
    }

    protected void startLocalPreview(int clipIndex, int startOffset, int endOffset, boolean loop) {
        // for local view mode
        interval = clipManager.getInterval(clipIndex, startOffset, endOffset);
        // Null means the range did not fit the timeline or clip; looping is then cleared and
        // nothing starts.
        if (interval != null) {
            this.loop = loop;
            // Example: timeline 8000, looped interval 2000 to 5000 gives clipped true, so false
            // goes to the previewer and onProgress seeks back at 5000. A looped interval of 0 to
            // 8000 passes true directly.
            clipped = this.loop && (interval[0] != 0 || interval[1] != clipManager.getDuration());
            Logger.logDebug(getLogTag(), "startPreview : " + interval[0] + ", " + interval[1] + ", " + this.loop + ", " + clipped);
            player.previewer.start((int) interval[0], this.loop && !clipped);
        } else {
            this.loop = false;
            clipped = false;
            Logger.logWarning(getLogTag(), "startPreview : getGlobalInterval failed !");
        }
    }

    protected void prepareLocalVideo() {
        // The editor is emptied first so that repeated calls do not add the clips twice.
        player.previewer.stop();
        player.editor.clearVideoClips();

        for (PreviewClipManager.Clip clip : clipManager.getClips()) {
            if (clip != null) {
                Logger.logDebug(getLogTag(), "prepareVideo : "
                        + clip.path + ", " + clip.duration + ", " + clip.size[0] + ", " + clip.size[1]);
                // Null entries are skipped, and each clip is added whole with 0 as the second
                // argument.
                player.editor.addVideoClip(clip.path, 0);
            }
        }
    }

    protected void startNleClipPreview(int clipIndex, int startOffset, int endOffset, boolean loop) {
        player.previewer.stop();
        player.editor.clearVideoClips();

        this.loop = loop;
        this.clipped = false;
        this.clipOffset = 0;

        // A negative clipIndex starts at the first clip, which makes startOffset a timeline
        // offset.
        int clipStart = clipIndex >= 0 ? clipIndex : 0;
        int o = startOffset;
        int d = endOffset;
        PreviewClipManager.Clip[] clips = clipManager.getClips();

        for (int i = 0; i < clipStart; i++) {
            clipOffset += clips[i].duration;
        }

        boolean locked = false;
        // o is the offset still to place and d the length still to cover; an offset past a clip
        // carries into the next one. Example: clips 5000, 3000 and 4000, index 0, offset 6000,
        // length 2500. Clip 0 is skipped, leaving o at 1000. Clip 1 adds 1000 to 3000, leaving d
        // at 500. Clip 2 adds 0 to 500 and stops, with clipOffset at 6000.
        for (int i = clipStart; i < clips.length; i++) {
            PreviewClipManager.Clip clip = clips[i];
            if (o < clip.duration) {
                // Only the first clip that holds the start adds its offset, which fixes clipOffset
                // at the preview start.
                if (!locked) {
                    clipOffset += o;
                    locked = true;
                }

                if (d < 0) {
                    Logger.logDebug(getLogTag(), "startPreviewNLEClip AA : " + clip.path + ", " + o + ", " + clip.duration);
                    player.editor.addVideoClipAt(clip.path, o, (int) clip.duration);
                } else {
                    if (o + d <= clip.duration) {
                        Logger.logDebug(getLogTag(), "startPreviewNLEClip BB : " + clip.path + ", " + o + ", " + o + d);
                        player.editor.addVideoClipAt(clip.path, o, (o + d));
                        break;
                    } else {
                        Logger.logDebug(getLogTag(), "startPreviewNLEClip CC : " + clip.path + ", " + o + ", " + clip.duration);
                        player.editor.addVideoClipAt(clip.path, o, (int) clip.duration);
                        // The uncovered remainder goes on to the next clip, which is taken from
                        // offset 0.
                        d -= (int) clip.duration - o;
                    }
                }
                Logger.logDebug(getLogTag(), "startPreviewNLEClip ## : " + 0 + ", " + d + ", " + clipOffset);
                o = 0;
            } else {
                o -= clip.duration;
                clipOffset += clip.duration;
            }
        }
        player.previewer.play();
    }

    protected void prepareNleVideo() {
    }

    public void resumePlayback() {
        player.previewer.resume();
    }

    public void stopPlayback() {
        player.previewer.stop();
    }

    @Override
    public Pair<Long, int[]> getFrameInfo() {
        // Assumes at least one clip, whose width and height stand for the whole preview.
        return new Pair<>(clipManager.getDuration(), new int[]{clipManager.getClips()[0].size[0], clipManager.getClips()[0].size[1]});
    }

    @Override
    public void onDestroy() {
        // player stays null if initPreview never ran.
        if (player != null) {
            player.release();
        }
        previewThread.quit();
        super.onDestroy();
    }

    protected void onPlayPosition(int position) {
    }

    @Override
    public void onProgress(int position) {
        // Positions are reported only while playing, mapped to the full timeline.
        if (player.previewer.getState() == Previewer.PlayState.Playing) {
            onPlayPosition(getPlayedPosition());
        }

        // Only LocalClip mode sets clipped, so the raw previewer position is already a timeline
        // position here.
        if (clipped) {
            long i = player.previewer.getPosition();
            if (i >= interval[1]) {
                player.previewer.seek((int) interval[0]);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Guards the case where initPreview has not run yet.
        if (player != null) {
            player.previewer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null) {
            player.previewer.resume();
        }
    }
}
