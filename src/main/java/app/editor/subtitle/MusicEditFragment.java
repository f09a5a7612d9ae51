/*
 * Runs the music editing screen: a video preview above a horizontally scrolling timeline where
 * music clips are added, adjusted and cleared. initViews finds the views, creates the player and
 * registers helper listeners for play state, progress, the preview surface and timeline scrolling.
 * Those helpers write back into the package-private fields here (playState, scrollX, dragging,
 * resumeAfterDrag, savedMilliPos, pendingInit), so these fields are state shared across classes.
 * Child views report actions through logObtainMessage, and updateView2 re-derives which buttons
 * are enabled for a millisecond position. Timeline pixels and milliseconds convert at 500 ms per
 * itemWidth pixels.
 */
package app.editor.subtitle;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.evneria.EditSession;
import app.evneria.Previewer;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.UiAlertDialog;
import com.iqiyi.snap.common.widget.UiHorizontalScrollView;
import com.iqiyi.snap.ui.edit.editor.model.VideoClip;
import com.iqiyi.snap.ui.edit.widget.MusicClipSettingView;
import com.iqiyi.snap.ui.edit.widget.MusicEditView;
import com.iqiyi.snap.ui.edit.widget.MusicSettingView;
import com.iqiyi.snap.ui.edit.widget.SoundSettingView;
import com.iqiyi.snap.utils.DeepLinkUrls;
import com.iqiyi.snap.utils.DisplayUtils;
import com.iqiyi.snap.utils.StatusBarUtils;

import java.util.List;

public class MusicEditFragment extends BaseUiFragment implements View.OnClickListener {

    private RelativeLayout previewLayout;
    private ImageView timelineView;
    private SurfaceView previewSurface;
    private RelativeLayout consoleLayout;
    private RelativeLayout clearLayout;
    MusicEditView musicEditView;
    /**
     * Pixel width of one timeline item, 40 dp converted in initViews; it is the divisor in
     * pixelToMilli, so it must be set before any conversion.
     */
    private int itemWidth;
    private ImageView addButton;
    private RelativeLayout videoVolumeLayout;
    private ImageView backButton;
    private RelativeLayout pageLayout;
    private ImageView soundButton;
    private SurfaceView clipPreview;
    UiAlertDialog clearDialog;
    private MusicClipSettingView videoVolumePopup;
    private SoundSettingView volumePopup;
    private View musicSettingView;
    /**
     * Playback position saved when the preview surface is destroyed and sought to when it is
     * created again; starts at 0.
     */
    int savedMilliPos;
    /**
     * Millisecond position captured when the add button opened the music picker, or -1 when adding
     * was not allowed there; addMusic uses it when the picker returns.
     */
    private int insertPosition;
    UiHorizontalScrollView scrollView;
    /**
     * Video duration in milliseconds, read once on the first play-state callback.
     */
    int totalProgress;
    ImageView playButton;
    EditSession player;
    /**
     * Horizontal scroll offset of the timeline in pixels, updated both by user scrolling and by
     * playback progress.
     */
    int scrollX;
    /**
     * Set when playback was paused for a drag or for the clip volume panel, so the play button is
     * clicked again afterwards to resume.
     */
    boolean resumeAfterDrag;
    /**
     * True until the first play-state callback finishes timeline setup.
     */
    boolean pendingInit;
    /**
     * Time of the last seek made during a drag, used to throttle drag seeks to one per 500 ms.
     */
    long lastSeekTime;
    private MusicSettingView musicInfoPopup;
    /**
     * Last state reported by the previewer; the play button decides what to do from this cached
     * value.
     */
    Previewer.PlayState playState;
    /**
     * Whether onResume should restart playback; captured in onPause and updated by the play
     * button.
     */
    private boolean wasPlaying;
    /**
     * True between the start and end of a user drag; only then do scroll events seek the player.
     */
    boolean dragging;

    /**
     * lastSeekTime starts at construction time, so a drag within 500 ms of it refreshes the
     * controls without seeking until that window passes.
     */
    public MusicEditFragment() {
        playState = Previewer.PlayState.Prepared;
        scrollX = 0;
        pendingInit = true;
        wasPlaying = false;
        lastSeekTime = System.currentTimeMillis();
        dragging = false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit_music;
    }

    @Override
    public String getLogTag() {
        return "MusicEditFragment";
    }

    /**
     * Always consumes the back press: a visible clear dialog is closed; otherwise it acts exactly
     * like the back button, which saves the music and finishes the activity.
     */
    @Override
    public boolean handleBackPressed() {
        if (clearDialog != null && clearDialog.isShowing()) {
            clearDialog.dismiss();
        } else {
            backButton.callOnClick();
        }
        return true;
    }

    /**
     * Asks the previewer directly instead of reading the cached playState; needs a live player,
     * which onDestroy clears.
     */
    public boolean isPlaying() {
        return player.previewer.getState() == Previewer.PlayState.Playing;
    }

    /**
     * Must run after playButton and soundButton are found. When clips exist, the sound button's
     * selection follows whether the first clip's thumbWidth is positive; otherwise it keeps the
     * selection set in initViews.
     */
    private void setupPlayer() {
        player = StickerPlayerFactory.createPlayer();
        List<VideoClip> clips = VideoEditProject.getInstance().getClipList();
        if (clips != null && clips.size() > 0) {
            soundButton.setSelected(clips.get(0).thumbWidth > 0);
        }
        // Listeners are registered before restart so the first state change, which completes the
        // timeline setup, is not missed.
        player.previewer.setStateListener(new PlayStateListener(this, clips));
        player.previewer.setProgressListener(new PlaybackProgressListener(this));
        playButton.setSelected(false);
        player.previewer.restart(true);
    }

    private void setupScroll() {
        scrollView.setOnScrollListener(new TimelineScrollListener(this));
    }

    /**
     * Refreshes the controls for wherever playback currently is.
     */
    final void refreshView() {
        log("updateView()");
        updateView2(player.previewer.getPosition());
    }

    /**
     * The dialog is built once and reused, and both its buttons dismiss it; show is skipped when
     * it is already on screen.
     */
    public void showClearDialog() {
        if (clearDialog == null) {
            UiAlertDialog.Builder builder = new UiAlertDialog.Builder(getContext());
            builder.setMessage(R.string.edit_music_clear);
            builder.setFirstButton(R.string.common_cancel, new ClearCancelListener(this));
            builder.setThirdButton(R.string.edit_music_clear_confirm, new ClearConfirmListener(this));
            clearDialog = builder.create();
        }
        if (!clearDialog.isShowing()) {
            clearDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 601 is the request code the add button passes when opening the music picker; a cancelled
        // result or missing data adds nothing.
        if (resultCode == Activity.RESULT_OK &&
                requestCode == 601 && data != null) {
            String musicPath = data.getStringExtra("music_path");
            String musicName = data.getStringExtra("music_name");
            addMusic(musicPath, musicName);
        }
    }

    @Override
    public void logObtainMessage(int msgCode, Object param) {
        super.logObtainMessage(msgCode, param);
        switch (msgCode) {
            case 102101: // deselect
                musicEditView.deselect();
                // Puts the timeline back to the 128 dp height that code 102106 can raise to 160
                // dp.
                timelineView.getLayoutParams().height = dpToPx(128);
                refreshView();
                return;
            case 102102: // unselect music
                refreshView();
                return;
            case 102103: // show sound setting panel for video
                if (param != null) {
                    // The panel opens at the given volume only while video sound is on; when muted
                    // it opens at 0.
                    if (soundButton.isSelected()) {
                        showVolumePopup((Integer) param);
                    } else {
                        showVolumePopup(0);
                    }
                }
                return;
            case 102104:
                if (param != null) {
                    MusicEditView.ClipItem clipItem = (MusicEditView.ClipItem) param;
                    showMusicInfo(clipItem.clip.name, clipItem.clip.volume);
                }
                return;
            case 102105: // show sound setting panel for music
                if (param != null) {
                    // Pausing through the play button keeps the button and wasPlaying in step;
                    // resumeAfterDrag lets the 807 and 808 branches restart playback and show the
                    // hidden play button again.
                    if (isPlaying()) {
                        playButton.callOnClick();
                        resumeAfterDrag = true;
                    }
                    playButton.setVisibility(View.GONE);
                    showVideoVolumePopup((MusicEditView.ClipItem) param);
                }
                return;
            case 102106: // adjust timeline height
                if (param != null) {
                    if ((boolean) param) {
                        timelineView.getLayoutParams().height = dpToPx(160);
                    } else {
                        timelineView.getLayoutParams().height = dpToPx(128);
                    }
                }
                return;
            case 807:
                if (param != null) {
                    // The new start time is applied to the selected music before playback resumes.
                    int startTime = (int) param;
                    musicEditView.setSelectedMusicStartTime(startTime);
                    if (resumeAfterDrag) {
                        playButton.callOnClick();
                        resumeAfterDrag = false;
                    }
                    playButton.setVisibility(View.VISIBLE);
                }
                return;
            case 808:
                if (resumeAfterDrag) {
                    playButton.callOnClick();
                    resumeAfterDrag = false;
                }
                playButton.setVisibility(View.VISIBLE);
                return;
            case 803:
                if (param != null) {
                    // Codes 803 and 805 push a volume to the playback engine right away, while 804
                    // and 806 store it on the edit view; 809 and 800 ask the edit view to apply
                    // its stored volumes.
                    player.editor.setAudioVolume((Integer) param);
                }
                return;
            case 804:
                if (param != null) {
                    musicEditView.setMusicVolume((Integer) param);
                }
                return;
            case 805:
                if (param != null) {
                    player.editor.setVideoVolume((Integer) param);
                }
                return;
            case 806:
                if (param != null) {
                    musicEditView.setVideoVolume((Integer) param);
                }
                return;
            case 809:
                musicEditView.applyMusicVolume();
                return;
            case 800:
                musicEditView.applyVideoVolume();
                return;
            case 801:
                if (param != null) {
                    int volume = (int) param;
                    musicEditView.setVideoVolume(volume);
                    // A video volume of 0 shows the sound button as off; any other value shows it
                    // as on.
                    soundButton.setSelected(volume != 0);
                }
                return;
            case 802:
                if (param != null) {
                    int volume = (int) param;
                    musicEditView.setMusicVolume(volume);
                }
                return;
        }
    }

    @Override
    protected void initViews(View rootView, LayoutInflater layoutInflater) {
        super.initViews(rootView, layoutInflater);
        StatusBarUtils.setImmersiveMode(getActivity());
        itemWidth = DisplayUtils.dip2px(getContext(), 40.0F);
        scrollView = rootView.findViewById(R.id.scrollView);
        previewSurface = rootView.findViewById(R.id.surfaceView);
        consoleLayout = rootView.findViewById(R.id.rl_defaultConsole);
        previewLayout = rootView.findViewById(R.id.rl_preview);
        musicEditView = rootView.findViewById(R.id.musicEditView);
        timelineView = rootView.findViewById(R.id.iv_timeline);
        playButton = rootView.findViewById(R.id.iv_play_and_pause);
        addButton = rootView.findViewById(R.id.iv_add);
        pageLayout = rootView.findViewById(R.id.rl_page);
        clearLayout = rootView.findViewById(R.id.rl_clear);
        backButton = rootView.findViewById(R.id.iv_back);
        soundButton = rootView.findViewById(R.id.iv_sound);
        videoVolumeLayout = rootView.findViewById(R.id.rl_videoVolumeBtn);
        musicSettingView = rootView.findViewById(R.id.view_musicSetting);
        backButton.setOnClickListener(this);
        clearLayout.setOnClickListener(this);
        musicEditView.setOnClickListener(this);
        // Default selection only; setupPlayer may override it from the first clip.
        soundButton.setSelected(true);
        soundButton.setOnClickListener(this);
        rootView.findViewById(R.id.iv_play_and_pause).setOnClickListener(this);
        addButton.setOnClickListener(this);
        videoVolumeLayout.setVisibility(View.GONE);
        musicSettingView.setVisibility(View.GONE);
        clipPreview = rootView.findViewById(R.id.sv_clip);
        // Runs only after all views above are found, because it sets the play and sound buttons'
        // state.
        setupPlayer();
        StatusBarUtils.setFullScreen(getActivity());
        musicEditView.setItemWidth(itemWidth);
        musicEditView.setFragment(this);
        musicEditView.setScrollView(scrollView);
        musicEditView.bindSettingViews(videoVolumeLayout, musicSettingView);
        // Kept hidden until PlayStateListener supplies segments, duration and player on the first
        // state change.
        musicEditView.setVisibility(View.INVISIBLE);
        addSurfaceCallback(previewSurface);
        // Needs the player created above, since it reads its position.
        refreshView();
        setupScroll();
    }

    private void addSurfaceCallback(SurfaceView previewSurface) {
        previewSurface.getHolder().addCallback(new PreviewSurfaceCallback(this));
    }

    /**
     * Created once and bound to the clip preview surface; each call rebinds it to the current
     * video volume and the given clip.
     */
    private void showVideoVolumePopup(MusicEditView.ClipItem clipItem) {
        if (videoVolumePopup == null) {
            videoVolumePopup = new MusicClipSettingView(this, pageLayout);
            videoVolumePopup.bindSurface(clipPreview);
        }
        videoVolumePopup.bindClip(musicEditView.getVideoVolume(), clipItem);
        if (!videoVolumePopup.isShowing()) {
            videoVolumePopup.showWithAnimation();
        }
    }

    private void showMusicInfo(String musicName, int musicVolume) {
        if (musicInfoPopup == null) {
            musicInfoPopup = new MusicSettingView(this, pageLayout);
        }
        musicInfoPopup.setName(musicName);
        musicInfoPopup.setVolume(musicVolume);
        if (!musicInfoPopup.isShowing()) {
            musicInfoPopup.showWithAnimation();
        }
    }

    @Override
    public void onDestroy() {
        if (clearDialog != null && clearDialog.isShowing()) {
            clearDialog.dismiss();
        }
        if (videoVolumePopup != null) {
            videoVolumePopup.releaseEngine();
        }
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    /**
     * Adds the picked music at insertPosition, spanning to the end of the free gap that starts
     * there, then refreshes the controls.
     */
    private void addMusic(String musicPath, String musicName) {
        log("addMusic：musicPath = musicName = " + musicName);
        musicEditView.addMusic(insertPosition, musicEditView.findGapEnd(insertPosition),
                musicName, musicPath, false, true);
        refreshView();
    }

    // The timeline shows 500 ms per item of itemWidth pixels
    int pixelToMilli(int moveX) {
        // Multiplies before dividing to keep precision, truncating toward zero: with itemWidth
        // 120, moveX 300 gives 500 * 300 / 120 = 1250 ms. The product must fit in an int.
        return 500 * moveX / itemWidth;
    }

    int milliToPixel(int progress) {
        // Inverse of pixelToMilli: with itemWidth 120, 1250 ms gives 1250 * 120 / 500 = 300 px;
        // times between pixel steps round down.
        return progress * itemWidth / 500;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Captured from the cached state before pausing, so onResume restarts playback only if it
        // was running.
        wasPlaying = playState == Previewer.PlayState.Playing;
        if (player != null) {
            player.previewer.pause();
            playButton.setSelected(false);
        }
        if (videoVolumePopup != null && videoVolumePopup.isShowing()) {
            videoVolumePopup.pausePlayback();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null && wasPlaying) {
            player.previewer.resume();
            playButton.setSelected(true);
        }
        if (videoVolumePopup != null && videoVolumePopup.isShowing()) {
            videoVolumePopup.resumePlayback();
        }
        if (musicEditView != null) {
            musicEditView.loadNextFrame();
        }
        StatusBarUtils.setImmersiveMode(getActivity());
    }

    private void showVolumePopup(int volume) {
        if (volumePopup == null) {
            volumePopup = new SoundSettingView(this, pageLayout);
        }
        volumePopup.setVolume(volume);
        if (!volumePopup.isShowing()) {
            volumePopup.showWithAnimation();
        }
    }

    /**
     * Re-derives the console buttons for a millisecond position. While a music clip is selected,
     * the console is hidden and the buttons are left as they are. Otherwise add is enabled only
     * where no music sits and adding is allowed, and clear only when the edit view has at least
     * one clip. Disabled buttons are drawn at 40% alpha.
     */
    void updateView2(int milliPos) {
        log("updateView:milliPos = " + milliPos);
        if (musicEditView.getSelectedMusicPosition() >= 0) {
            consoleLayout.setVisibility(View.GONE);
        } else {
            consoleLayout.setVisibility(View.VISIBLE);

            if (musicEditView.hasMusicAt(milliPos) || !musicEditView.canAddMusicAt(milliPos)) {
                addButton.setAlpha(0.4f);
                addButton.setEnabled(false);
            } else {
                addButton.setAlpha(1.0f);
                addButton.setEnabled(true);
            }
            if (musicEditView.clips.size() > 0) {
                clearLayout.setAlpha(1.0f);
                clearLayout.setEnabled(true);
            } else {
                clearLayout.setAlpha(0.4f);
                clearLayout.setEnabled(false);
            }
        }
    }

    @Override
    public void onClick(View view) {
        Logger.logDebug(getLogTag(), playState.name());
        switch (view.getId()) {
            case R.id.iv_back:
                // Music is saved before the player stops and the activity finishes.
                musicEditView.saveMusic();
                player.previewer.stop();
                if (videoVolumePopup != null && videoVolumePopup.isShowing()) {
                    videoVolumePopup.dismiss();
                }
                finishActivity();
                return;
            case R.id.iv_play_and_pause:
                // Only Playing and Pause toggle; in any other state, such as Prepared, the click
                // does nothing.
                if (playState == Previewer.PlayState.Playing) {
                    player.previewer.pause();
                    wasPlaying = false;
                    playButton.setSelected(false);
                } else if (playState == Previewer.PlayState.Pause) {
                    player.previewer.resume();
                    wasPlaying = true;
                    playButton.setSelected(true);
                }
                return;
            case R.id.iv_add:
                // Converts the scroll offset to a start time, e.g. 300 px at itemWidth 120 is 1250
                // ms; the picker opens only where music can be added there.
                int startX = scrollView.getScrollX();
                int addPos = pixelToMilli(startX);
                scrollView.smoothScrollTo(startX, 0);
                if (musicEditView.canAddMusicAt(addPos)) {
                    startActivityByUriForResult(DeepLinkUrls.presentHotMusicUrl(), 601);
                    insertPosition = addPos;
                } else {
                    insertPosition = -1;
                }
                return;
            case R.id.rl_clear:
                showClearDialog();
                return;
            case R.id.iv_sound:
                // Toggles the sound button and mutes the video when the button ends up unselected.
                soundButton.setSelected(!soundButton.isSelected());
                musicEditView.setVideoMute(!soundButton.isSelected());
                return;

        }
    }
}
