/*
 * Plays back the recorded clips named in the fragment's argument URI and offers retake, edit,
 * share and save actions. initViews reads the clip paths from the URI query and wires the
 * listeners. Once the preview surface is ready, refreshPreview loads the clips into clipManager,
 * builds the timeline markers and starts playback. Progress callbacks then move the seek bar and
 * position text forward. Edit copies the clips to temp files on a worker thread and reopens them
 * in the video editor. totalDuration, set by updateTimeline, is the divisor for all later position
 * math.
 */
package app.preview;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.evneria.Previewer;
import app.system.SystemInfoService;
import camera.save.loading.SaveLoadingView;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.common.widget.UiAlertDialog;
import com.iqiyi.snap.common.widget.VideoSeekBar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class CameraPreviewFragment extends BasePreviewFragment {
    private static final int[] colors = {R.color.red, R.color.green, R.color.blue};

    protected List<String> clipPaths = new ArrayList();
    private ImageView backButton;
    LinearLayout editLayout;
    private TextView retakeText;
    private SaveLoadingView loadingDialog;
    /**
     * Highest progress percent shown so far. onProgress moves the seek bar only past it, and a
     * progress of 0 resets it.
     */
    int lastProgress = 1;
    private LinearLayout saveLayout;
    private LinearLayout shareLayout;
    private TextView timePositionText;
    UiAlertDialog progressView;
    private TextView allTimeText;
    VideoSeekBar timeline;

    protected long totalDuration = 0;

    /**
     * Converts a seek bar position to a whole percent with integer division, e.g. position 50 of
     * max 200 gives 25.
     */
    void updateSeekPosition(int position, VideoSeekBar seekBar) {
        player.previewer.seekPercent((position * 100) / seekBar.getMax());
    }

    /**
     * Formats milliseconds as minutes and seconds. The GMT zone keeps the device offset out of the
     * result, so 75000 gives 01:15.
     */
    private String formatTime(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss", Locale.CHINA);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return simpleDateFormat.format(new Date(time));
    }

    /**
     * Disables the edit button so a second tap can't start another copy. ApplyCopiedPathsTask
     * enables it again, and it only runs when the activity is still alive.
     */
    final void copyClipsAsync() {
        editLayout.setEnabled(false);
        new Thread(new CopyVideoFilesTask(this)).start();
    }

    final void stopPlayback2() {
        player.previewer.stop();
    }

    final void restartPlayback() {
        player.previewer.restart(true);
    }

    final void saveVideoInfoAsync(String path) {
        new Thread(new VideoInfoTask(this, path)).start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_camera_preview;
    }

    @Override
    public String getLogTag() {
        return "CameraPreviewFragment";
    }

    @Override
    protected ViewMode getViewMode() {
        return ViewMode.NLEClip;
    }

    /**
     * Runs once the surface is ready. Clips that clipManager rejects are logged and skipped, so
     * the timeline is built only from the clips actually added.
     */
    @Override
    protected void refreshPreview() {
        Logger.logDebug(getLogTag(), "onInited");
        for (String clipPath : this.clipPaths) {
            if (!this.clipManager.addClip(clipPath)) {
                Logger.logWarning(getLogTag(), "onInited : addClip failed : " + clipPath);
            }
        }
        updateTimeline();
        startPlaybackByMode();
        startPreview(-1, 0, -1, true);
    }

    @Override
    protected void initViews(View view, LayoutInflater layoutInflater) {
        backButton = (ImageView) view.findViewById(R.id.iv_backPreview);
        retakeText = (TextView) view.findViewById(R.id.tv_againCamera);
        timePositionText = (TextView) view.findViewById(R.id.tv_timePosition);
        allTimeText = (TextView) view.findViewById(R.id.tv_allTime);
        timeline = (VideoSeekBar) view.findViewById(R.id.timeline);
        editLayout = (LinearLayout) view.findViewById(R.id.ll_edit);
        shareLayout = (LinearLayout) view.findViewById(R.id.ll_share);
        saveLayout = (LinearLayout) view.findViewById(R.id.ll_save);
        // clipPaths is filled here and read later by refreshPreview and CopyVideoFilesTask.
        this.clipPaths.addAll(BasePreviewFragment.parseVideoPaths(getArgumentUri().getQuery()));
        initPreview((SurfaceView) view.findViewById(R.id.preview_surfaceView));
        this.backButton.setOnClickListener(new FinishClickListener(this));
        this.retakeText.setOnClickListener(new ShowDialogClickListener(this));
        this.editLayout.setOnClickListener(new PlayClickListener(this));
        this.shareLayout.setOnClickListener(new DevelopingClickListener(this));
        this.saveLayout.setOnClickListener(new ExportClickListener(this));
        this.timeline.setOnSeekBarChangeListener(new CameraPreviewSeekBarListener(this));
    }

    @Override
    public void onStateChanged(Previewer.PlayState newState) {
        super.onStateChanged(newState);
        // Any state other than playing or paused moves the position back to the start.
        if (player.previewer.getState() != Previewer.PlayState.Playing && player.previewer.getState() != Previewer.PlayState.Pause) {
            seekTo(0.0f);
        }
    }

    protected void seekTo(float percent) {
        runOnUiThreadSafe(new EmptyTask(this));
    }

    /**
     * Returns a file name prefix in the temp dir, made distinct by the current time.
     * CopyVideoFilesTask appends the clip index and .mp4 to it.
     */
    protected String initPlayer() {
        return SnapApplication.getInstance().getTempDirPath2() + File.separator + "cameraPreview_" + SystemInfoService.getInstance().currentTimeMillis() + "_";
    }

    /**
     * Builds an output path in the photo dir, named by the current time in milliseconds.
     */
    protected String getRecordPath() {
        return SnapApplication.getInstance().getPhotoDirPath() + File.separator + SystemInfoService.getInstance().currentTimeMillis() + ".mp4";
    }

    public void hideLoadingDialog() {
        SaveLoadingView saveLoadingView = this.loadingDialog;
        if (saveLoadingView != null && saveLoadingView.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    /**
     * The loading view is created on first use and then reused. show is skipped when it is already
     * up.
     */
    public void showLoadingDialog() {
        if (this.loadingDialog == null) {
            this.loadingDialog = new SaveLoadingView(this, (ViewGroup) getView());
        }
        if (!this.loadingDialog.isShowing()) {
            this.loadingDialog.show();
        }
    }

    @Override
    protected void onPlayPosition(int pos) {
        super.onPlayPosition(pos);
        // Passes the position as a fraction of the total, e.g. 15000 of 60000 gives 0.25.
        seekTo((((float) pos) * 1.0f) / ((float) this.totalDuration));
    }

    /**
     * Places a marker at the end of every clip but the last, as a fraction of the total. Durations
     * 2000, 3000 and 5000 give points 0.2 and 0.5. The last clip's end is the end of the bar, so
     * it gets no marker.
     */
    protected void updateTimeline() {
        this.totalDuration = this.clipManager.getDuration();
        allTimeText.setText(formatTime(this.totalDuration));
        PreviewClipManager.Clip[] clips = this.clipManager.getClips();
        ArrayList arrayList = new ArrayList();
        float elapsed = 0.0f;
        int i = 0;
        while (i < clips.length) {
            int index = i;
            if (index == clips.length - 1) {
                break;
            }
            float nextElapsed = elapsed + ((float) clips[index].duration);
            arrayList.add(Float.valueOf(nextElapsed / ((float) this.totalDuration)));
            i = index + 1;
            elapsed = nextElapsed;
        }
        this.timeline.setPoints(arrayList);
    }

    @Override
    public void onPause() {
        // Playback is paused before the base class pauses and resumed before it resumes.
        pausePlayback();
        super.onPause();
    }

    @Override
    public void onResume() {
        resumePlayback();
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * progress is a percent: 25 with a 60000 ms total shows 00:15. Lower non-zero values are
     * ignored, so the bar never steps back. A value of 0 resets the mark so the next pass can
     * advance again.
     */
    @Override
    public void onProgress(int progress) {
        super.onProgress(progress);
        if (progress > this.lastProgress) {
            this.lastProgress = progress;
            this.timeline.setProgress(progress);
            this.timePositionText.setText(formatTime((long) (((double) (this.totalDuration * ((long) this.lastProgress))) * 0.01d)));
        } else if (progress == 0) {
            this.lastProgress = progress;
        }
    }
}
