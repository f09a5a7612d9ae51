/*
 * Record panel of the camera screen. It starts and stops clip recording through the ArCamera
 * singleton, shows elapsed time and an optional 3-second countdown, and swaps controls between
 * idle, recording and stopped layouts. Timers fire on their own threads; their tasks post tick
 * runnables to uiHandler, and those runnables read and write the package-private fields here.
 * startRecording either begins at once or hands off to the countdown, whose last tick calls
 * beginRecording. updateView returns to the idle layout only when the recorder is NORMAL with no
 * stored clips, then reloads the album thumbnail.
 */
package com.iqiyi.snap.ui.camera.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.camera.config.CameraConfig;
import app.media.scan.MediaScanner;
import ar.ixvenex.ArCamera;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.DelayHandler;
import com.iqiyi.snap.common.widget.RoundImageView;
import com.iqiyi.snap.utils.PicUtil;

import java.util.Timer;

public class CameraRecordView extends BaseCameraPopupView {
    enum RecordMode {
        VIDEO,
        PHOTO
    }

    RoundImageView recordButton;
    private RelativeLayout recordingLayout;
    private RoundImageView recordingIcon;
    private ImageView takePhotoButton;
    private ImageView completeButton;
    private TextView completeText;
    private RelativeLayout albumLayout;
    RoundImageView albumImage;
    TextView timeText;
    private ImageView worksIcon;
    TextView countdownText;
    private Timer recordTimer;
    Timer countdownTimer;

    /**
     * Seconds counted by RecordTimeTick for the current clip; reset in beginRecording and saved
     * with the clip by VideoSaveCallback.
     */
    float recordSeconds;
    /**
     * Remaining countdown seconds; set to 3 in startRecording and decremented before display by
     * CountdownTick.
     */
    int countdownValue;
    private final int maxRecordSeconds = 5 * 60;
    private final int modeCount = 2;

    ArCamera recorder = ArCamera.getInstance();
    /**
     * Target that every timer task and the album listener post their Runnable to, so view changes
     * are made through this handler and not directly on the Timer or scanner thread.
     */
    DelayHandler uiHandler = new DelayHandler();

    RecordMode mode = RecordMode.VIDEO;

    public CameraRecordView(BaseUiFragment fragment, ViewGroup parent) {
        super(fragment, parent);
    }

    @Override
    protected String tag() {
        return CameraRecordView.class.getSimpleName();
    }

    @Override
    public int attachLayoutId() {
        return R.layout.view_camera_record;
    }

    @Override
    public void initView(Context context, View root) {
        recordButton = (RoundImageView) root.findViewById(R.id.iv_record);
        recordingLayout = (RelativeLayout) root.findViewById(R.id.rl_recording);
        recordingIcon = (RoundImageView) root.findViewById(R.id.iv_recording);
        takePhotoButton = (ImageView) root.findViewById(R.id.iv_takePhoto);
        completeButton = (ImageView) root.findViewById(R.id.iv_complete);
        completeText = (TextView) root.findViewById(R.id.tv_complete);
        albumLayout = (RelativeLayout) root.findViewById(R.id.rl_album);
        albumImage = (RoundImageView) root.findViewById(R.id.iv_album);
        timeText = (TextView) root.findViewById(R.id.tv_time);
        worksIcon = (ImageView) root.findViewById(R.id.iv_works);
        countdownText = (TextView) root.findViewById(R.id.tv_countdown);
        countdownText.setVisibility(View.GONE);

        // Idle layout: countdown text, recording overlay, complete controls, works icon and photo
        // button start hidden, and the album thumbnail starts cleared with a null path.
        recordingIcon.setRadius(dip2px(4));
        recordingLayout.setVisibility(View.GONE);
        completeButton.setVisibility(View.GONE);
        completeText.setVisibility(View.GONE);

        albumImage.setRadius(dip2px(1));
        worksIcon.setVisibility(View.GONE);
        takePhotoButton.setVisibility(View.GONE);

        setLightTypeface(timeText);
        setBoldTypeface(countdownText);

        PicUtil.setImagePath(getContext(), albumImage, null);

        recordButton.setOnClickListener(new CaptureClickListener(this));
        albumLayout.setOnClickListener(new UploadClickListener(this));
        takePhotoButton.setOnClickListener(new DevelopingClickListener(this));
        completeButton.setOnClickListener(new ShareClickListener(this));
        worksIcon.setOnClickListener(new RecordStartClickListener(this));
    }

    @Override
    public void updateView() {
        // With clips present, the stopped layout and its complete button are kept; only a recorder
        // in NORMAL state with an empty clip list goes back to idle.
        if (recorder.state == ArCamera.RecordState.NORMAL && CameraConfig.getInstance().getClips().size() == 0) {
            resetRecordingState();
        }
        loadAlbumThumb();
    }

    /**
     * Switches to the recording layout, hiding album, photo and complete controls and resetting
     * the time text to 00:00, before the recorder is started.
     */
    final void startRecording() {
        getFragment().logObtainMessage(100201, null);

        takePhotoButton.setVisibility(View.GONE);
        albumLayout.setVisibility(View.GONE);
        completeButton.setVisibility(View.GONE);
        completeText.setVisibility(View.GONE);
        // oval to round rect
        ColorDrawable transparent = new ColorDrawable(Color.WHITE);
        recordButton.setImageDrawable(transparent);
        recordButton.setRadius(dip2px(34));
        recordingLayout.setVisibility(View.VISIBLE);
        timeText.setText("00:00");

        // With isMirrorEnabled a countdown runs first: the record button is disabled so it can't
        // be pressed again, and a Timer ticks every 1000 ms after a 1000 ms delay until
        // CountdownTick starts the recording. Otherwise recording begins immediately.
        if (CameraConfig.getInstance().isMirrorEnabled()) {
            countdownValue = 3;
            recordButton.setEnabled(false);
            countdownText.setVisibility(View.VISIBLE);
            countdownText.setText(countdownValue + "");
            countdownTimer = new Timer();
            countdownTimer.schedule(new CountdownTask(this), 1000, 1000);
        } else {
            beginRecording(CameraConfig.getInstance().getVideoRotation2());
        }
    }

    /**
     * Starts the recorder at the selected scale's preview size. On failure it calls stopRecording,
     * which only changes the UI if the recorder reports a stop.
     */
    void beginRecording(int rotation) {
        recordSeconds = 0;
        if (!recorder.startRecord(
                CameraConfig.getInstance().getSelectedScale().previewWidth,
                CameraConfig.getInstance().getSelectedScale().previewHeight,
                rotation,
                new VideoSaveCallback(this))) {
            stopRecording();
        } else {
            // The tick period is getZoom() seconds in milliseconds; for example, a zoom of 1.0
            // gives 1000 ms and 0.5 gives 500 ms, while each tick still adds exactly one to
            // recordSeconds.
            int delay = (int) (CameraConfig.getInstance().getZoom() * 1000);
            recordTimer = new Timer();
            recordTimer.schedule(new RecordTimeTask(this), delay, delay);
        }
    }

    private void loadAlbumThumb() {
        // The listener posts the result back through uiHandler, where the latest video becomes the
        // thumbnail.
        MediaScanner.getInstance().loadLatestVideo(new AlbumLoadListener(this));
    }

    /**
     * Idle layout: album visible, complete controls hidden, both timers cancelled if created, and
     * the record button back to its start icon with radius 0.
     */
    private void resetRecordingState() {
        albumLayout.setVisibility(View.VISIBLE);
        completeButton.setVisibility(View.GONE);
        completeText.setVisibility(View.GONE);
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (recordTimer != null) {
            recordTimer.cancel();
        }
        recordButton.setImageResource(R.drawable.ic_camera_record_start);
        recordButton.setRadius(0);
        recordingLayout.setVisibility(View.GONE);
    }

    /**
     * Only when stopRecord returns true is audio re-enabled, the complete controls shown, both
     * timers cancelled and the button restored; on false the recording layout stays. The album
     * stays hidden until resetRecordingState runs.
     */
    final void stopRecording() {
        if (recorder.stopRecord()) {
            CameraConfig.getInstance().setAudioEnabled(true);
            completeButton.setVisibility(View.VISIBLE);
            completeText.setVisibility(View.VISIBLE);
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
            if (recordTimer != null) {
                recordTimer.cancel();
            }
            recordButton.setImageResource(R.drawable.ic_camera_record_start);
            recordButton.setRadius(0);
            recordingLayout.setVisibility(View.GONE);

            getFragment().logObtainMessage(100202, null);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space in the layout, so neighbouring controls
     * don't shift.
     */
    public void setRecordButtonVisible(boolean visible) {
        recordButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
