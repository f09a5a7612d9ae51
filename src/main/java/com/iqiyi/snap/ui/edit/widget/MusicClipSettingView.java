package com.iqiyi.snap.ui.edit.widget;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.evneria.EditSession;
import app.evneria.Previewer;
import app.editor.subtitle.StickerPlayerFactory;
import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.UiHorizontalScrollView;
import com.iqiyi.snap.utils.DisplayUtils;

/**
 * Overlay for choosing where a music clip starts. Scrolling the seek bar sets playbackPosition,
 * which is previewed through its own EditSession.
 */
public class MusicClipSettingView extends AnimatedOverlayView {

    /** TextView for music name display */
    private TextView nameView;
    /** Close button */
    private ImageView closeButton;
    /** Confirm button */
    private ImageView finishButton;
    /** SurfaceView for preview playback */
    private SurfaceView surfaceView;
    /** SeekBar displaying music playback progress */
    SeekBar seekBar;
    /** TextView showing start position text */
    TextView startPositionView;
    /** Left drag handle */
    private View leftHandle;
    /** Right drag handle */
    private View rightHandle;
    /** Scroll container for choosing the start position */
    UiHorizontalScrollView scrollView;
    /** Current music clip being edited */
    MusicEditView.ClipItem currentClip;
    /** Edit engine session for audio preview */
    EditSession engine;
    /** Current playback position in milliseconds, default 0 */
    int playbackPosition;

    /** Seek bar width in dp for one second of music */
    private static final float ITEM_MIN_WIDTH_DP = 16.0F;

    public MusicClipSettingView(BaseUiFragment fragment, ViewGroup container) {
        super(fragment, container);
    }

    @Override
    protected String tag() {
        return "MusicClipSettingView";
    }


    /**
     * Initialize and activate the engine
     */
    private void initEngine() {
        logDebug("initEngine()");
        // The session is created once; releaseEngine nulls it, so a later call builds a new one.
        if (engine == null) {
            engine = StickerPlayerFactory.createPlayer();
            engine.previewer.setStateListener(new EngineStateListener(this));
            engine.previewer.setProgressListener(new EngineProgressListener(this));
            engine.previewer.restart(true);
        }
    }

    /**
     * Bind and show the specified music clip
     *
     * @param videoVolume volume of the video track
     * @param clip        music clip being edited
     */
    public void bindClip(int videoVolume, MusicEditView.ClipItem clip) {
        // Remove music added to engine
        if (currentClip != null) {
            // The old track is removed before the new one is added, so only one music clip plays.
            engine.editor.removeAudioTrack(currentClip.clip.id);
        }
        currentClip = clip;
        if (clip == null) {
            nameView.setText("");
            return;
        }
        // Set playback range to the currently selected clip
        engine.previewer.setPlayRegion(clip.clip.from, clip.clip.to);
        engine.editor.setVideoVolume(videoVolume);
        engine.editor.setAudioVolume(clip.clip.volume);
        playbackPosition = 0;
        nameView.setText(clip.clip.name);
        // The bar is 16 dp per second: a 30000 ms clip at 3 px per dp is 30 × 48 = 1440 px.
        seekBar.getLayoutParams().width = clip.clip.duration * dip2px(ITEM_MIN_WIDTH_DP) / 1000;
        seekBar.requestLayout();
        seekBar.setMax(clip.clip.duration);
        // Add new music track
        playbackPosition = currentClip.clip.startTime;
        int newId = engine.editor.addAudioClipAt(currentClip.clip.filePath, currentClip.clip.from, currentClip.clip.to, playbackPosition
                , playbackPosition + currentClip.clip.to - currentClip.clip.from);
        // The engine's id is stored on the clip so later modify and remove calls find this track.
        clip.clip.id = newId;
        // The scroll is posted because seekBar's new width is known only after the layout
        // requested above.
        seekBar.post(new MusicScrollRunnable(this, clip));
    }

    /**
     * Bind surface view for preview playback
     *
     * @param surface SurfaceView for preview playback
     */
    public void bindSurface(SurfaceView surface) {
        surfaceView = surface;
        surfaceView.getHolder().addCallback(new MusicSurfaceCallback(this));
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.view_music_clip_setting;
    }

    public void pausePlayback() {
        // Pauses only while playing.
        if (engine != null && engine.previewer.getState() == Previewer.PlayState.Playing) {
            engine.previewer.pause();
        }
    }

    public void resumePlayback() {
        if (engine != null) {
            engine.previewer.resume();
        }
    }

    @Override
    public void dismiss() {
        // The surface is hidden before the overlay is dismissed. The engine stays alive until
        // releaseEngine.
        surfaceView.setVisibility(View.GONE);
        super.dismiss();
        engine.previewer.pause();
    }

    public void releaseEngine() {
        if (engine != null) {
            engine.previewer.stop();
            engine.release();
            engine = null;
        }
    }

    @Override
    public void initView(Context context, View layoutView) {

        nameView = layoutView.findViewById(R.id.tv_music_name);
        closeButton = layoutView.findViewById(R.id.iv_close);
        finishButton = layoutView.findViewById(R.id.iv_finish);
        contentView = layoutView.findViewById(R.id.rl_body);
        seekBar = layoutView.findViewById(R.id.seekBar);
        leftHandle = layoutView.findViewById(R.id.iv_left);
        rightHandle = layoutView.findViewById(R.id.iv_right);
        scrollView = layoutView.findViewById(R.id.scrollView);
        startPositionView = layoutView.findViewById(R.id.tv_startPosition);
        // The bar only displays progress; the position is chosen by scrolling. The left handle
        // sits at screen centre.
        seekBar.setEnabled(false);
        ((RelativeLayout.LayoutParams) leftHandle.getLayoutParams()).leftMargin = DisplayUtils.getScreenWidth(getContext()) / 2;
        ((RelativeLayout.LayoutParams) rightHandle.getLayoutParams()).rightMargin = DisplayUtils.getScreenWidth(getContext()) / 2 - dip2px(16.0F) * 3 - rightHandle.getWidth();
        closeButton.setOnClickListener(new ToolbarCloseListener(this));
        finishButton.setOnClickListener(new ClipConfirmClickListener(this));
        scrollView.setOnScrollListener(new MusicScrollListener(this));
        // Creates the engine here so bindClip and the listeners can use it.
        initEngine();
    }


    @Override
    public void show() {
        super.show();
        surfaceView.setVisibility(View.VISIBLE);
        // Places the preview surface above other surface views in the window.
        surfaceView.setZOrderMediaOverlay(true);
        // Preview restarts from the clip's from, so currentClip must be bound before show.
        engine.previewer.seek(currentClip.clip.from);
        engine.previewer.resume();
    }
}
