/*
 * Preview fragment that loads a fixed list of clip files into the clip manager, draws a progress
 * bar with one colored segment per clip, and replays the range picked in a clipper. initViews
 * gathers the paths and views. refreshPreview adds the clips, registers this fragment as the frame
 * viewer's callbacks, builds the bar and starts playback and preview. Each play position becomes a
 * fraction of totalDuration that moves the progress indicator and the frame viewer. Ending a
 * clipper drag restarts the preview on the dragged range.
 */
package com.iqiyi.snap.demo;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;

import app.evneria.Previewer;
import app.preview.BasePreviewFragment;
import app.preview.PreviewClipManager;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.ui.preview.widget.VideoClipper;
import com.iqiyi.snap.ui.preview.widget.VideoFrameViewer;

import java.util.ArrayList;
import java.util.List;

public class VideoClipDemoFragment extends BasePreviewFragment implements VideoClipper.ClipCallback {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_clip_demo;
    }

    @Override
    public String getLogTag() {
        return "VideoClipDemoFragment";
    }

    @Override
    protected ViewMode getViewMode() {
        return ViewMode.NLEClip;
    }

    @Override
    protected void refreshPreview() {
        Logger.logDebug(this.getLogTag(), "onInited");
        Logger.logDebug(this.getLogTag(), "onInited : addClip beg");

        // Clips must be added before initPlayer, which reads the manager's duration and clip list.
        // A clip that fails to add is logged and skipped, and the remaining clips still load.
        for (String clip : clipPaths) {
            if (!clipManager.addClip(clip)) {
                Logger.logWarning(this.getLogTag(), "onInited : addClip failed : " + clip);
            }
        }
        Logger.logDebug(this.getLogTag(), "onInited : addClip end");

        frameViewer.setObtainFrameCallback(this);
        if (frameViewer instanceof VideoClipper) {
            ((VideoClipper) frameViewer).setClipCallback(this);
        }

        initPlayer();
        startPlaybackByMode();
        // onClipChanged later repeats this call with -1 and the dragged range in place of these
        // fixed values.
        startPreview(1, 10 * 1000, 2 * 1000, true);
    }

    @Override
    public void onClipChanged(float start, float stop, VideoClipper.DragHandle handle, boolean ended) {
        Logger.logDebug(this.getLogTag(), "onClipped : " + start + ", " + stop + ", " + handle + ", " + ended);

        // Only the final event of a drag restarts the preview. Start and stop are fractions of the
        // total: a duration of 20000 with 0.25 and 0.75 gives start 5000 and length 10000.
        if (ended) {
            float realStart = clipManager.getDuration() * start;
            float realStop = clipManager.getDuration() * stop;
            startPreview(-1, (int) realStart, (int) (realStop - realStart), true);
        }
    }

    @Override
    protected void initViews(View view, LayoutInflater inflater) {
        // refreshPreview iterates these paths and uses the views looked up below, so all of them
        // are set up here.
        clipPaths.add("/sdcard/0.mp4");
        clipPaths.add("/sdcard/1.mp4");

        initPreview(((SurfaceView) view.findViewById(R.id.video_clip_demo_surface_view)));

        view.findViewById(R.id.video_clip_demo_btn_start).setOnClickListener(new ClipTrimClickListener(this));
        view.findViewById(R.id.video_clip_demo_btn_stop).setOnClickListener(new EditorClickListener(this));
        view.findViewById(R.id.video_clip_demo_btn_pause).setOnClickListener(new PlayPauseClickListener(this));
        view.findViewById(R.id.video_clip_demo_btn_video_clip).setOnClickListener(new FeatureClickListener(this));

        progressBg = view.findViewById(R.id.video_clip_demo_progress_bg);
        progressIconPre = view.findViewById(R.id.video_clip_demo_progress_icon_pre);
        progressIconPost = view.findViewById(R.id.video_clip_demo_progress_icon_post);
        frameViewer = view.findViewById(R.id.video_clip_demo_frame_viewer);
    }

    @Override
    public void onStateChanged(Previewer.PlayState state) {
        super.onStateChanged(state);

        // reset the progress indicator once playback is neither running nor paused
        if (player.previewer.getState() != Previewer.PlayState.Playing
                && player.previewer.getState() != Previewer.PlayState.Pause) {
            seekTo(0);
        }
    }

    protected LinearLayout progressBg;
    protected View progressIconPre;
    protected View progressIconPost;

    protected VideoFrameViewer frameViewer;
    protected List<String> clipPaths = new ArrayList<>();

    /**
     * Cached by initPlayer and used as the divisor that turns play positions into fractions.
     */
    protected long totalDuration = 0;

    protected void seekTo(float f) {
        // Wraps the fraction in a LayoutWeightRunnable and hands it to runOnUiThreadSafe instead
        // of changing the views directly.
        runOnUiThreadSafe(new LayoutWeightRunnable(this, f));
    }

    protected void initPlayer() {
        // Cleared first so that a repeated call does not stack a second set of segments.
        progressBg.removeAllViews();

        totalDuration = clipManager.getDuration();
        PreviewClipManager.Clip[] clips = clipManager.getClips();
        for (int i = 0; i < clips.length; i++) {
            View subClipIndicator = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            // Each segment's width share is its clip's part of the total: clips of 4000 and 6000
            // out of 10000 get weights 0.4 and 0.6. Colors repeat every four clips, so a fifth
            // clip is red again.
            params.weight = (float) clips[i].duration / (float) totalDuration;
            subClipIndicator.setBackgroundColor(SnapApplication.getInstance().getResources().getColor(colors[i % colors.length]));
            progressBg.addView(subClipIndicator, params);
        }
    }

    @Override
    protected void onPlayPosition(int timestamp) {
        super.onPlayPosition(timestamp);

        // A timestamp of 2500 out of 10000 gives 0.25, which goes to both the indicator and the
        // frame viewer.
        float progress = timestamp / (float) totalDuration;
        seekTo(progress);
        frameViewer.setProgress(progress);
    }

    private static final int colors[] = new int[]{R.color.red, R.color.green, R.color.orange, R.color.blue};
}
