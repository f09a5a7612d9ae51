/*
 * Screen for placing picture and text stickers on the project's video timeline. initViews looks up
 * the views, builds and starts the player from the project clips, and hooks up surface, scroll and
 * seek-bar listeners, which share fields such as playState and the scroll offsets. Messages that
 * reach logObtainMessage add, select, delete or edit stickers. Selecting a sticker pauses
 * playback, keeps a copy of it and slides in the edit panel, whose close and finish buttons decide
 * whether that copy is restored. Leaving through the back button stops playback, saves the
 * stickers and finishes the activity.
 */
package app.editor.subtitle;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.evneria.EditSession;
import app.evneria.Previewer;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.UiAlertDialog;
import com.iqiyi.snap.common.widget.UiHorizontalScrollView;
import com.iqiyi.snap.common.widget.VideoSeekBar;
import com.iqiyi.snap.ui.edit.editor.model.StickerItem;
import com.iqiyi.snap.ui.edit.editor.model.StickerPanelItem;
import com.iqiyi.snap.ui.edit.editor.model.VideoClip;
import com.iqiyi.snap.ui.edit.stickerdownload.StickerTabsView;
import com.iqiyi.snap.ui.edit.widget.StickerEditView;
import com.iqiyi.snap.ui.edit.widget.StickerPreviewView;
import com.iqiyi.snap.utils.AnimationUtil;
import com.iqiyi.snap.utils.DeepLinkUrls;
import com.iqiyi.snap.utils.DisplayUtils;
import com.iqiyi.snap.utils.StatusBarUtils;
import com.iqiyi.snap.utils.StringUtil;

import java.util.List;

public class StickerFragment extends BaseUiFragment implements View.OnClickListener {
    /**
     * Halves the per-slot width when itemWidth is computed.
     */
    private static final int ENLARGE_FACTOR = 2;
    RelativeLayout previewVideoLayout;
    private RelativeLayout previewLayout;
    StickerPreviewView stickerTimeline;
    ImageView playButton;
    RelativeLayout panelLayout;
    private RelativeLayout downloadPanelLayout;
    private RelativeLayout pageLayout;
    private SurfaceView surfaceView;

    private ImageView backButton;
    private ImageView closeButton;
    private ImageView finishButton;
    private View settingButton;
    private int screenWidth2;
    private int screenHeight;
    /**
     * Number of slots the screen width is split into for itemWidth.
     */
    private int slotCount = 4;
    private int itemWidth;
    boolean isEditing;
    StickerTabsView stickerDownloadPanel;
    VideoSeekBar seekBar;

    int totalDuration;
    private StickerItem lastSticker;
    StickerEditView stickerEditView;
    RelativeLayout stickerPreviewLayout;


    /**
     * Starts as Prepared; onClick and onPause read it to decide whether playback is running.
     */
    Previewer.PlayState playState = Previewer.PlayState.Prepared;
    UiHorizontalScrollView scrollView;
    int scrollX2 = 0;
    int scrollX;
    boolean userScrolling;
    int savedPosition;

    TextView currentTimeText;
    TextView totalTimeText;

    EditSession player;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit_sticker;
    }

    @Override
    public String getLogTag() {
        return "StickerFragment";
    }

    @Override
    public boolean handleBackPressed() {
        // Sends back presses through the back button so the stop, save and finish steps run the
        // same way, and returning true marks the press as handled.
        backButton.callOnClick();
        return true;
    }

    @Override
    public void logObtainMessage(int what, Object object) {
        super.logObtainMessage(what, object);

        // Each message code maps to one action; a null object is ignored for every code except the
        // position refresh, which needs no payload.
        switch (what) {
            case 102204:
                refreshPosition();
                break;
            case 102201:
                if (object != null) {
                    showPanel((StickerItem) object);
                }
                break;
            case 102202:
                if (object != null) {
                    showDeleteDialog((StickerItem) object);
                }
                break;
            case 102206:
                if (object != null) {
                    StickerPanelItem item = (StickerPanelItem) object;
                    // Panel items whose type name equals the fixed text label become TEXT
                    // stickers, and any other or missing name gives a PICTURE sticker; in both
                    // cases the item's label becomes the material path.
                    addSticker(StringUtil.isValid(item.stickerTypeBean.name) && item.stickerTypeBean.name.equals("文字") ?
                            StickerItem.StickerType.TEXT : StickerItem.StickerType.PICTURE, item.label);
                }
                break;
            case 102205:
                if (object != null) {
                    final StickerItem sticker = (StickerItem) object;
                    // Opens the text editor with the sticker's current text, material and colour.
                    // The sticker changes only on RESULT_OK with result data, and a missing colour
                    // extra sets the colour to 0.
                    startActivityForUriResult(DeepLinkUrls.textPasterUrl(sticker.text, sticker.materialPath, sticker.color)).subscribe(result -> {
                        if (result.resultCode == Activity.RESULT_OK) {
                            Intent data = result.resultData;
                            if (data != null) {
                                sticker.text = data.getStringExtra("paster_text_content");
                                sticker.color = result.resultData.getIntExtra("paster_color_value", 0);
                                stickerTimeline.updateForPosition(player.previewer.getPosition());
                            }
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void initViews(View currentView, LayoutInflater inflater) {
        super.initViews(currentView, inflater);

        screenWidth2 = DisplayUtils.getScreenWidth(getContext());
        screenHeight = DisplayUtils.getScreenHeight(getContext());
        // Integer division, so a screen 1080 px wide gives 1080 / 4 / 2 = 135 px, the width that
        // pixelToUnit and unitToPixel treat as 500 units.
        itemWidth = screenWidth2 / slotCount / ENLARGE_FACTOR;

        scrollView = currentView.findViewById(R.id.scrollView);
        surfaceView = currentView.findViewById(R.id.surfaceView);
        stickerEditView = currentView.findViewById(R.id.stickerEditView);

        playButton = currentView.findViewById(R.id.iv_play_and_pause);
        previewVideoLayout = currentView.findViewById(R.id.rl_previewVideo);
        previewLayout = currentView.findViewById(R.id.rl_preview);
        panelLayout = currentView.findViewById(R.id.rl_panel);
        downloadPanelLayout = currentView.findViewById(R.id.rl_downloadPanel);
        pageLayout = currentView.findViewById(R.id.rl_page);
        backButton = currentView.findViewById(R.id.iv_back);
        closeButton = currentView.findViewById(R.id.iv_close);
        finishButton = currentView.findViewById(R.id.iv_finish);
        settingButton = currentView.findViewById(R.id.view_settingBtn);

        seekBar = currentView.findViewById(R.id.seekBar);
        currentTimeText = currentView.findViewById(R.id.tv_currentTime);
        totalTimeText = currentView.findViewById(R.id.tv_totalTime);
        stickerPreviewLayout = currentView.findViewById(R.id.rl_stickerPreview);

        previewLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        stickerEditView.setOnClickListener(this);
        currentView.findViewById(R.id.iv_play_and_pause).setOnClickListener(this);

        // Must come after the view lookups, because setupPlayer posts to previewVideoLayout and
        // selects playButton.
        setupPlayer();

        StatusBarUtils.setFullScreen(getActivity());
        stickerEditView.setItemWidth(itemWidth);
        stickerEditView.setFragment(this);
        stickerEditView.setBtnView(settingButton);
        stickerEditView.setScrollView(scrollView);
        stickerEditView.setVisibility(View.INVISIBLE);
        setupSurface(surfaceView);
        setTimelinePosition(0);
        setupScrollListener();
        panelLayout.setVisibility(View.INVISIBLE);
        setupSeekBar();
        stickerDownloadPanel = new StickerTabsView(this, downloadPanelLayout);
        // Posted, so it runs on a later pass of the UI thread's message queue after initViews
        // returns.
        currentView.post(new ShowDialogRunnable(this));
    }

    @Override
    public void onDestroyView() {
        // Null-checked so release runs only on a session that was created.
        if (player != null) {
            player.release();
        }
        super.onDestroyView();
    }

    boolean needsInit = true;


    @Override
    public void onPause() {
        super.onPause();
        // Records whether playback was running so onResume restarts it only in that case.
        wasPlaying = playState == Previewer.PlayState.Playing;
        // Pauses whatever the state and clears the button selection; onResume decides whether
        // playback restarts.
        if (player != null) {
            player.previewer.pause();
            playButton.setSelected(false);
        }
    }

    boolean pausedBySurface = false;

    private boolean wasPlaying = false;

    @Override
    public void onResume() {
        super.onResume();
        StatusBarUtils.setImmersiveMode(getActivity());
        if (player != null) {
            // Restarts only playback that was running at pause time; a user pause or an open edit
            // panel clears wasPlaying.
            if (wasPlaying) {
                player.previewer.resume();
                playButton.setSelected(true);
            }
        }
        if (stickerEditView != null) {
            stickerEditView.loadPendingFrame();
        }

    }

    long lastSeekTime = System.currentTimeMillis();


    @Override
    public void onClick(View v) {
        Logger.logDebug(getLogTag(), playState.name());
        switch (v.getId()) {
            case R.id.iv_back:
                // Stops playback, saves the timeline's stickers, then finishes the activity;
                // handleBackPressed uses this same path.
                player.previewer.stop();
                stickerTimeline.saveStickers();
                finishActivity();
                break;
            case R.id.iv_play_and_pause:
                // Toggles only from Playing or Pause; in any other state, such as the initial
                // Prepared, a tap does nothing.
                if (playState == Previewer.PlayState.Playing) {
                    player.previewer.pause();
                    wasPlaying = false;
                    playButton.setSelected(false);
                } else if (playState == Previewer.PlayState.Pause) {
                    player.previewer.resume();
                    wasPlaying = true;
                    playButton.setSelected(true);
                }
                break;
            case R.id.iv_close:
                // No break here: close first hands the copy taken in showPanel back to the
                // timeline, along with whether the sticker was changed, then falls through to the
                // shared hide steps.
                stickerTimeline.replaceSelected(lastSticker, stickerChanged);
            case R.id.iv_finish:
                // Finish keeps the edits and drops the saved copy, while close leaves lastSticker
                // as it was.
                if (v.getId() == R.id.iv_finish) {
                    lastSticker = null;
                }
                hidePanel();
                // Reset for the next panel session, whichever button closed the panel.
                stickerChanged = false;
                break;
        }
    }

    private void setupPlayer() {
        player = StickerPlayerFactory.createPlayer();
        List<VideoClip> videoClips = VideoEditProject.getInstance().getClipList();
        if (videoClips != null && videoClips.size() > 0) {
            VideoClip lastClip = videoClips.get(videoClips.size() - 1);
            // A portrait or square last clip (width not above height) takes the width runnable,
            // and a landscape one takes the height runnable; for example, 720x1280 adjusts width
            // and 1920x1080 adjusts height.
            boolean mode = lastClip == null || lastClip.mediaInfo.video.width <= lastClip.mediaInfo.video.height;
            if (mode) {
                previewVideoLayout.post(new AdjustWidthRunnable(this, lastClip));
            } else {
                previewVideoLayout.post(new AdjustHeightRunnable(this, lastClip));
            }
            previewVideoLayout.requestLayout();
        }

        // Listeners are attached before play() so the first state and progress callbacks reach the
        // fragment.
        player.previewer.setStateListener(new StateChangeListener(this, videoClips));
        player.previewer.setProgressListener(new ProgressListener(this));
        // The button shows the playing state from the start because play() is called right after.
        playButton.setSelected(true);
        player.previewer.play();

    }

    private void setupSeekBar() {
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
    }

    final void updatePreviewLayout() {
        previewVideoLayout.post(new ShowEditDialogRunnable(this));
    }

    private void setupScrollListener() {
        scrollView.setOnScrollListener(new ScrollListener(this));
    }

    final void refreshPosition() {
        int position = player.previewer.getPosition();
        setTimelinePosition(position);
    }

    private void setupSurface(SurfaceView view) {
        view.getHolder().addCallback(new SurfaceCallback(this));
    }

    private void addSticker(final StickerItem.StickerType type, final String path) {
        // Allows at most 20 stickers; any further add shows a tip and returns.
        if (stickerTimeline.getStickerCount() >= 20) {
            showTipText("可添加贴纸数量已达上限");
            return;
        }
        // A new sticker needs 1000 of remaining duration, so with a duration of 10000 and a
        // position of 9500 only 500 is left and nothing is added.
        if ((player.previewer.getDuration() - player.previewer.getPosition()) < 1000) {
            return;    // 距离片尾太近不能添加
        }
        final StickerItem sticker = new StickerItem();
        // New stickers span 1000 units from the current position, for example 4200 to 5200.
        sticker.from = player.previewer.getPosition();
        sticker.to = sticker.from + 1000;
        sticker.type = type;
        sticker.materialPath = path;
        if (type == StickerItem.StickerType.TEXT) {
            // A text sticker joins the timeline only after the editor returns RESULT_OK with data;
            // a cancelled editor adds nothing.
            startActivityForUriResult(DeepLinkUrls.textPasterUrl("", sticker.materialPath, 0)).subscribe(result -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    Intent data = result.resultData;
                    if (data != null) {
                        sticker.text = data.getStringExtra("paster_text_content");
                        sticker.color = result.resultData.getIntExtra("paster_color_value", 0);
                        stickerTimeline.addSticker(sticker, true);
                        stickerTimeline.updateForPosition(player.previewer.getPosition());
                        showPanel(sticker);
                    }
                }
            });
        } else {
            // Picture stickers use their material path as the file and are added at once.
            sticker.filePath = sticker.materialPath;
            stickerTimeline.addSticker(sticker, true);
            showPanel(sticker);
        }
        // Set straight away, even though a text sticker is added later in the callback.
        stickerChanged = true;
    }

    UiAlertDialog deleteDialog;

    private void showDeleteDialog(final StickerItem sticker) {
        // Dismisses any dialog still showing, so only one delete dialog is open at a time.
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
        UiAlertDialog.Builder builder = new UiAlertDialog.Builder(getContext());
        builder.setMessage(R.string.edit_sticker_delete);
        builder.setFirstButton(R.string.common_cancel, new DismissClickListener(this));
        builder.setThirdButton(R.string.edit_sticker_delete_confirm, new ConfirmClickListener(this, sticker));
        deleteDialog = builder.create();
        deleteDialog.show();
    }

    private boolean stickerChanged = false;

    private void showPanel(StickerItem sticker) {
        // Opening the panel pauses playback and clears wasPlaying, so onResume will not restart
        // it.
        wasPlaying = false;
        playButton.setSelected(false);
        player.previewer.pause();
        // Keeps a clone of the sticker as it was before editing; the close button hands it back to
        // the timeline to undo the changes.
        lastSticker = (StickerItem) sticker.clone();
        // The slide-in and edit-range setup run only when the panel is hidden; selecting another
        // sticker while it is open only pauses and replaces the saved copy.
        if (panelLayout.getVisibility() != View.VISIBLE) {
            stickerTimeline.setEditMode(true);
            scrollView.setVisibility(View.VISIBLE);
            AnimationUtil.slideView(panelLayout, 0f, 0f, 1f, 0f, 200, new PanelFadeOutListener(this));
            stickerEditView.setEditRange(sticker);
        }
    }

    final void hidePanel() {
        if (panelLayout.getVisibility() == View.VISIBLE) {
            // Slides the panel out only when it is visible, and the end listener handles the steps
            // after that.
            AnimationUtil.slideView(panelLayout, 0f, 0f, 0f, 1f, 200, new AnimationEndListener(this));
        }
    }

    /**
     * Converts pixels to timeline units at 500 units per itemWidth, truncating; with itemWidth
     * 135, 270 px gives 1000. itemWidth stays zero until initViews sets it, and division by it
     * then throws.
     */
    int pixelToUnit(int value) {
        return value * 500 / itemWidth;
    }

    /**
     * Inverse of pixelToUnit, also truncating; 1000 units at itemWidth 135 gives 270 px, and a
     * round trip can lose up to one step.
     */
    int unitToPixel(int from) {
        return from * itemWidth / 500;
    }

    boolean isEdittaing = false;

    private int selectedIndex = -1;

    void setTimelinePosition(int position) {
        // Skipped while stickerTimeline is null.
        if (null != stickerTimeline) {
            stickerTimeline.updateForPosition(position);
        }
    }


}
