/*
 * Runs the subtitle editing screen: a video preview on a SurfaceView, a scrollable
 * SubtitleEditView timeline, and consoles for adding, editing, deleting, clearing and styling
 * subtitles. initViews binds the views, sizes timeline units from the screen width, and then calls
 * setupController, whose position listener drives updateSubtitleState while playing.
 * logObtainMessage handles numbered messages that add or change items and restyle the preview
 * text, and the finish button sends one of them itself. editIndex carries the playhead from an add
 * or edit click to a later message, and resumeAfterPause carries play state across onPause and
 * onResume.
 */
package app.editor.subtitle;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.evneria.EditSession;
import app.evneria.Previewer;
import app.model.VideoCategory;

import com.iqiyi.inq.musesproxy.ui.widget.StrokeTextView;
import com.iqiyi.snap.R;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.UiAlertDialog;
import com.iqiyi.snap.common.widget.UiHorizontalScrollView;
import com.iqiyi.snap.ui.edit.editor.model.SubtitleItem;
import com.iqiyi.snap.ui.edit.editor.model.VideoClip;
import com.iqiyi.snap.ui.edit.widget.SubtitleEditView;
import com.iqiyi.snap.ui.edit.widget.SubtitleInputView;
import com.iqiyi.snap.ui.edit.widget.SubtitleStyleView;
import com.iqiyi.snap.utils.DisplayUtils;
import com.iqiyi.snap.utils.PrefsHelper;
import com.iqiyi.snap.utils.StatusBarUtils;
import com.iqiyi.snap.utils.StringUtil;

import java.util.List;

public class SubtitleEditFragment extends BaseUiFragment implements View.OnClickListener {


    private SurfaceView surfaceView;

    int leftOffset;
    int rightOffset;
    /**
     * Last position reported by the previewer's position listener; reset to 0 once playback
     * reaches the end.
     */
    int playPosition = 0;
    /**
     * When true, the position listener calls play() again after the end is reached, so the preview
     * loops.
     */
    boolean loopEnabled = true;
    boolean hasChanged = false;
    /**
     * Set in onPause when playback was running and by the play button; onResume resumes the
     * previewer only when it is true.
     */
    private boolean resumeAfterPause = false;
    long startTime = System.currentTimeMillis();
    boolean isDirty = false;
    /**
     * Playhead position saved by the add and edit clicks for the later message handlers; -1 means
     * no pending add or edit.
     */
    private int editIndex = -1;
    /**
     * True when the input dialog is opened from the edit button and false from the add button;
     * passed to the dialog's setReverse.
     */
    private boolean isEditing = false;

    /**
     * Stored subtitle style; replaced by the first stored subtitle's style in initViews and by
     * message 101006.
     */
    private VideoCategory currentStyle = VideoCategory.MOVIE;

    EditSession playerController;
    /**
     * Latest state from the previewer's state listener; it gates the play toggle, the pause before
     * dialogs and the subtitle refresh on each position callback.
     */
    Previewer.PlayState playState = Previewer.PlayState.Prepared;
    ImageView playButton;
    private RelativeLayout defaultConsole;
    private RelativeLayout editConsole;
    private RelativeLayout previewVideoLayout;
    private TextView deleteText;
    private ImageView addButton;
    private ImageView typeButton;
    private RelativeLayout previewLayout;
    private RelativeLayout pageLayout;
    private StrokeTextView subtitleText;
    private RelativeLayout clearButton;
    private RelativeLayout subtitleTempLayout;
    private StrokeTextView subtitleTempText;
    RelativeLayout tipsLayout;
    boolean tipsShown;
    UiAlertDialog clearDialog;
    private ImageView backButton;

    private SubtitleInputView editDialog;
    private SubtitleStyleView styleDialog;

    private RelativeLayout subtitleLayout;
    UiHorizontalScrollView scrollView;
    SubtitleEditView subtitleEditView;
    private int screenWidth3;//屏幕宽度
    private int screenHeight;
    /**
     * Number of timeline segments across the screen; unitWidth is the screen width divided by this
     * and then by 2.
     */
    private int segmentCount = 4;
    private int unitWidth;//时间轴刻度单位宽度

    /**
     * Must run after the views are bound, since it resizes previewVideoLayout, sets the subtitle
     * text margins and resets playButton.
     */
    private void setupController() {
        playerController = StickerPlayerFactory.createPlayer();
        int videoOrientation;

        //取最后一个视频参数
        List<VideoClip> clips = VideoEditProject.getInstance().getClipList();
        // Orientation comes from the last clip only: landscape when its width exceeds its height.
        // An empty or null list, a null last clip, or a square clip all fall through to portrait.
        VideoClip last;
        if (clips != null && clips.size() > 0 && (last = clips.get(clips.size() - 1)) != null 
                && last.mediaInfo.video.width > last.mediaInfo.video.height){
            videoOrientation = 0;//横屏
        } else {
            videoOrientation = 1;//竖屏
        }
        // Landscape fixes the preview height and portrait fixes its width; the live and temporary
        // subtitle texts get identical margins so they line up over the video.
        if (videoOrientation == 0) {
            previewVideoLayout.getLayoutParams().height = scaleDimen(211f);
            ((RelativeLayout.LayoutParams)subtitleText.getLayoutParams()).setMarginStart(dpToPx(97.5f));
            ((RelativeLayout.LayoutParams)subtitleTempText.getLayoutParams()).setMarginStart(dpToPx(97.5f));
            ((RelativeLayout.LayoutParams)subtitleText.getLayoutParams()).bottomMargin = dpToPx(9.7f);
            ((RelativeLayout.LayoutParams)subtitleTempText.getLayoutParams()).bottomMargin = dpToPx(9.7f);

        } else {
            previewVideoLayout.getLayoutParams().width = scaleDimen(188f);
            ((RelativeLayout.LayoutParams)subtitleText.getLayoutParams()).setMarginStart(dpToPx(10.4f));
            ((RelativeLayout.LayoutParams)subtitleTempText.getLayoutParams()).setMarginStart(dpToPx(10.4f));
            ((RelativeLayout.LayoutParams)subtitleText.getLayoutParams()).bottomMargin = dpToPx(27.2f);
            ((RelativeLayout.LayoutParams)subtitleTempText.getLayoutParams()).bottomMargin = dpToPx(27.2f);
        }
        // StateListener
        playerController.previewer.setStateListener(new Previewer.StateListener(){

            @Override
            public void onStateChanged(Previewer.PlayState state) {
                playState = state;
            }
        });

        // Progress Listener
        playerController.previewer.setPositionListener(new Previewer.PositionListener() {
            @Override
            public void onPosition(int playingPosition, int duration) {
                playPosition = playingPosition;
                // Compares against the previewer's own duration; at or past the end, playPosition
                // returns to 0 and, with loopEnabled, play() restarts playback.
                if (playPosition >= playerController.previewer.getDuration()) {
                    playPosition = 0;
                    if(loopEnabled){
                        playerController.previewer.play();
                    }
                }else {
                    // Subtitle text follows the playhead from here only while the state is
                    // Playing.
                    if (playState == Previewer.PlayState.Playing ) {
                        updateSubtitleState(playPosition);
                    }
                }
            }
        });
        // The button starts unselected, which is the look the click handler gives it when paused.
        playButton.setSelected(false);
        playerController.previewer.start(0, true);
    }

    private void bindScrollListener() {
        scrollView.setOnScrollListener(new StickerScrollListener(this));
    }


    private void refreshSubtitleText() {
        // Re-evaluates text and console state at the previewer's current position rather than the
        // cached playPosition.
        updateSubtitleState(playerController.previewer.getPosition());
    }


    /**
     * add surfaceView callback
     */
    private void addSurfaceCallback(final SurfaceView surfaceView) {
        surfaceView.getHolder().addCallback(new SubtitleSurfaceCallback(this));
    }

    /**
     * Both the live and the temporary subtitle text get the same colors and background so they
     * match; a null style changes nothing.
     */
    private void applyStyle(VideoCategory style) {
        if (style == null)
            return;
        subtitleText.setTextColor(style.getTextColor());
        subtitleText.setStrokeColor(style.getStrokeColor());
        subtitleText.setBackgroundResource(style.getBackgroundResId());
        subtitleTempText.setTextColor(style.getTextColor());
        subtitleTempText.setStrokeColor(style.getStrokeColor());
        subtitleTempText.setBackgroundResource(style.getBackgroundResId());
    }
    /**
     * Converts timeline pixels to units at 500 units per unitWidth: on a 1080-px screen unitWidth
     * is 1080/4/2 = 135, so 270 px gives 270*500/135 = 1000. Needs initViews to have set unitWidth
     * first.
     */
    int toTimelineUnits(int pixels) {
        return pixels * 500 / unitWidth;
    }

    /**
     * Inverse of toTimelineUnits with integer truncation: with unitWidth 135, 1000 units give 270
     * px, but 1 unit gives 135/500 = 0 px.
     */
    int toPixels(int units) {
        return units * unitWidth / 500;
    }

    /**
     * Shows the subtitle covering position, or hides the text when none is valid, then picks a
     * console; while an item is selected, the add and clear buttons are left as they were.
     */
    void updateSubtitleState(int position) {
        String text = subtitleEditView.textAt(position);
        if (StringUtil.isValid(text) ) {
            subtitleText.setText(text);
            subtitleText.setVisibility(View.VISIBLE);
        }
        else
            subtitleText.setVisibility(View.GONE);

        if (subtitleEditView.getSelectPosition() >= 0) {
            defaultConsole.setVisibility(View.GONE);
            editConsole.setVisibility(View.VISIBLE);
        }
        else {

            defaultConsole.setVisibility(View.VISIBLE);
            editConsole.setVisibility(View.GONE);

            // Add is dimmed and disabled when the position already has text or has no room for a
            // new item.
            if (subtitleEditView.hasTextAt(position) || !subtitleEditView.hasSpaceAt(position)) {
                addButton.setAlpha(0.4f);
                addButton.setEnabled(false);
            } else {
                addButton.setAlpha(1.0f);
                addButton.setEnabled(true);
            }

            // Clear is enabled only while at least one item exists.
            if (subtitleEditView.items.size() > 0) {
                clearButton.setAlpha(1.0f);
                clearButton.setEnabled(true);
            } else {
                clearButton.setAlpha(0.4f);
                clearButton.setEnabled(false);
            }
        }


    }

    /**
     * Playback is paused before the input dialog opens; in the Playing state the resume flag is
     * also cleared, so onResume will not restart playback behind the dialog.
     */
    private void showEditDialog(String initialText) {
        playerController.previewer.pause();
        if(playState == Previewer.PlayState.Playing){
            playerController.previewer.pause();
            resumeAfterPause = false;
            playButton.setSelected(false);
        }
        // Created once and reused; text and mode are set only when the dialog is not already
        // showing, so a repeated click does not overwrite its input.
        if (editDialog == null)
            editDialog = new SubtitleInputView(this, pageLayout);
        if (!editDialog.isShowing()) {
            editDialog.setInputText(initialText);
            editDialog.setReverse(isEditing);
            editDialog.showWithAnimation();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit_subtitle;
    }

    @Override
    protected void initViews(View view, LayoutInflater inflater) {
        super.initViews(view, inflater);

        screenWidth3 = DisplayUtils.getScreenWidth(getContext());
        screenHeight = DisplayUtils.getScreenHeight(getContext());

        // With segmentCount 4, each timeline unit is one eighth of the screen width; for example,
        // 1080 px gives 135 px per unit.
        unitWidth = screenWidth3 / segmentCount /2;

        subtitleLayout = view.findViewById(R.id.rl_subtitle);
        scrollView = view.findViewById(R.id.scrollView);
        surfaceView = view.findViewById(R.id.surfaceView);
        subtitleEditView = view.findViewById(R.id.subtitleEditView);
        playButton = view.findViewById(R.id.iv_play_and_pause);
        editConsole = view.findViewById(R.id.rl_editConsole);
        defaultConsole = view.findViewById(R.id.rl_defaultConsole);
        previewVideoLayout = view.findViewById(R.id.rl_previewVideo);
        previewLayout = view.findViewById(R.id.rl_preview);
        deleteText = view.findViewById(R.id.tv_delete);
        addButton = view.findViewById(R.id.iv_add);
        typeButton = view.findViewById(R.id.iv_type);
        pageLayout = view.findViewById(R.id.rl_page);
        subtitleText = view.findViewById(R.id.tv_subtitle);
        clearButton = view.findViewById(R.id.rl_clear);
        subtitleTempLayout = view.findViewById(R.id.rl_subtitleTemp);
        subtitleTempText = view.findViewById(R.id.tv_subtitleTemp);
        backButton = view.findViewById(R.id.iv_back);
        tipsLayout = view.findViewById(R.id.rl_tips);

        backButton.setOnClickListener(this);
        view.findViewById(R.id.tv_edit).setOnClickListener(this);
        view.findViewById(R.id.rl_finishBtn).setOnClickListener(this);
        typeButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        tipsLayout.setOnClickListener(this);
        subtitleEditView.setOnClickListener(this);
        view.findViewById(R.id.iv_play_and_pause).setOnClickListener(this);
        addButton.setOnClickListener(this);
        // setupController reads the bound views, so it runs only after every findViewById above.
        setupController();
        StatusBarUtils.setFullScreen(getActivity());

        subtitleText.setVisibility(View.INVISIBLE);
        subtitleEditView.setItemWidth(unitWidth);
        subtitleEditView.setFragment(this);
        subtitleEditView.setViews(subtitleTempLayout, subtitleTempText);
        subtitleEditView.setVisibility(View.INVISIBLE);
        addSurfaceCallback(surfaceView);
        // Sets the initial console and button state for position 0, before any position callback
        // arrives.
        updateSubtitleState(0);
        bindScrollListener();

        // The first stored subtitle's style becomes the starting style, and with none stored MOVIE
        // stays; a null style there leaves the texts unstyled, since applyStyle ignores null.
        if (VideoEditProject.getInstance().getSubtitles() != null && VideoEditProject.getInstance().getSubtitles().size() > 0) {
            currentStyle = VideoEditProject.getInstance().getSubtitles().get(0).style;
        }

        applyStyle(currentStyle);

        // 展示提示
        if (PrefsHelper.getPrefBoolean("first_edit_subtitle", true)) {
            // Tips appear only on the first visit: the flag is cleared as soon as they are shown,
            // and FadeInRunnable is posted to run 3 seconds later.
            tipsLayout.setVisibility(View.VISIBLE);
            PrefsHelper.putPrefBoolean("first_edit_subtitle", false);
            tracker.postDelayed(new FadeInRunnable(this), 3000L);
        } else {
            tipsLayout.setVisibility(View.GONE);
        }

    }


    @Override
    public String getLogTag() {
        return "SubtitleFragment";
    }

    /**
     * Closes the open overlay in a fixed order (input, clear, style); with none open it acts like
     * the back button, which stops playback, saves and finishes. The press is always reported as
     * handled.
     */
    @Override
    public boolean handleBackPressed() {
        if (editDialog != null && editDialog.isShowing()) {
            editDialog.dismissWithAnimation();
            return true;
        }
        if (clearDialog != null && clearDialog.isShowing()) {
            clearDialog.dismiss();
            return true;
        }
        if (styleDialog != null && styleDialog.isShowing()) {
            styleDialog.dismissWithAnimation();
            return true;
        }
        backButton.callOnClick();
        return true;
    }

    public void showClearDialog() {
        // Built once with cancel and confirm listeners and reused; show is skipped when it is
        // already visible.
        if (clearDialog == null) {
            UiAlertDialog.Builder builder = new UiAlertDialog.Builder(getContext());
            builder.setMessage(R.string.edit_subtitle_clear);
            builder.setFirstButton(R.string.common_cancel, new CancelDeleteListener(this));
            builder.setThirdButton(R.string.edit_subtitle_clear_confirm, new ConfirmDeleteListener(this));
            clearDialog = builder.create();
        }
        if (!clearDialog.isShowing())
            clearDialog.show();
    }



    /**
     * Releases the timeline's player and the preview controller and dismisses a showing clear
     * dialog, each only if it exists.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (subtitleEditView != null)
            subtitleEditView.releasePlayer();
        if (playerController != null)
            playerController.release();
        if (clearDialog != null && clearDialog.isShowing())
            clearDialog.dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Records running playback so onResume can restart it; when not playing, the flag is left
        // unchanged rather than cleared.
        if(playState == Previewer.PlayState.Playing)
            resumeAfterPause = true;
        if (playerController != null) {
            playerController.previewer.pause();
            playButton.setSelected(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarUtils.setImmersiveMode(getActivity());
        // Resumes only if playback was running at pause or the user last pressed play;
        // seekToNextUnloaded runs on every resume regardless.
        if (playerController != null)
            if (resumeAfterPause) {
                playerController.previewer.resume();
                playButton.setSelected(true);
            }
        if (subtitleEditView != null)
            subtitleEditView.seekToNextUnloaded();
    }

    @Override
    public void onClick(View v) {
        Logger.logDebug(getLogTag(), playState.name());
        switch (v.getId()){
            // Stops the preview, saves subtitles through the timeline and finishes the activity;
            // handleBackPressed also ends up here.
            case R.id.iv_back:
                playerController.previewer.stop();
                subtitleEditView.saveSubtitles();
                finishActivity();

                break;

            // The finish button goes through message 101004, which clears the selection and
            // refreshes the shown text.
            case R.id.rl_finishBtn:
                logObtainMessage(101004,null);
                break;

            case R.id.iv_add:
                isEditing = false;
                int position = playerController.previewer.getPosition();
                // A non-negative gapStart means a free gap at the playhead; the playhead is saved
                // in editIndex so message 101002 can recompute the same gap start.
                int start = subtitleEditView.gapStart(position);
                if (start >= 0) {
                    showEditDialog("");
                    editIndex = position;
                } else {
                    editIndex = -1;
                    showTipText("请选择空白区域添加字幕");
                }
                break;
            case R.id.tv_edit:
                // editIndex is set before the selection check and reset to -1 when nothing is
                // selected.
                isEditing = true;
                editIndex = playerController.previewer.getPosition();
                if (subtitleEditView.getSelectPosition() >= 0)
                    showEditDialog(subtitleEditView.getSelectedText());
                else {
                    showTipText("请先选择字幕");
                    editIndex = -1;
                }
                break;
            case R.id.tv_delete:
                // Removes the selected item, then refreshes so the consoles and buttons reflect
                // the removal.
                subtitleEditView.removeItem(subtitleEditView.getSelectPosition());
                updateSubtitleState(playerController.previewer.getPosition());
                break;
            case R.id.iv_type:
                // While playing, a simulated play-button click takes the pause branch, so the
                // style dialog opens over a paused preview with resumeAfterPause cleared.
                if(playState == Previewer.PlayState.Playing){
                    playButton.callOnClick();
                }
                if (styleDialog == null)
                    styleDialog = new SubtitleStyleView(this, pageLayout);
                // The stored style is pushed every time, so the dialog starts from it even when
                // reused.
                styleDialog.setStyle(currentStyle);
                if (!styleDialog.isShowing())
                    styleDialog.showWithAnimation();
                break;
            case R.id.rl_clear:
                showClearDialog();
                break;
            case R.id.iv_play_and_pause:
                // Toggles only between Playing and Pause; in other states, such as Prepared, the
                // click does nothing.
                if (playState == Previewer.PlayState.Playing) {
                    // user clicks to pause
                    playerController.previewer.pause();
                    resumeAfterPause = false;
                    playButton.setSelected(false);
                } else if (playState == Previewer.PlayState.Pause) {
                            // user clicks to play
                            playerController.previewer.resume();
                            resumeAfterPause = true;
                            playButton.setSelected(true);
                        }

                break;
            case R.id.rl_tips:
                // Cancels any animation on the tips before hiding them.
                tipsLayout.clearAnimation();
                tipsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void logObtainMessage(int what, Object obj) {
        // The base handler runs first, then each code below updates this screen.
        super.logObtainMessage(what,obj);
        switch (what) {
            case 101002:
                // Recomputes the gap from the playhead saved by the add click; the new item is
                // added with that gap start and the current position, and editIndex is reset
                // whether or not an item was added.
                int start = subtitleEditView.gapStart(editIndex);
                if (start >= 0) {
                    if (obj != null) {
                        String text = obj.toString();
                        subtitleText.setText(text);
                        if (StringUtil.isValid(obj.toString()))
                            subtitleText.setVisibility(View.VISIBLE);
                        else
                            subtitleText.setVisibility(View.GONE);
                        subtitleEditView.addItem(start, playerController.previewer.getPosition(), obj.toString(),null, false,true );
                        updateSubtitleState(playerController.previewer.getPosition());
                    }
                }
                editIndex = -1;
                break;
            case 101003:
                if (obj != null) {
                    // Replaces the text of the currently selected item, then refreshes the shown
                    // text and consoles.
                    subtitleEditView.updateItemText(subtitleEditView.getSelectPosition(), obj.toString());
                    updateSubtitleState(playerController.previewer.getPosition());
                }
                editIndex = -1;
                break;

            case 101001:
                // Switches to the edit console directly, without re-running updateSubtitleState.
                defaultConsole.setVisibility(View.GONE);
                editConsole.setVisibility(View.VISIBLE);
                break;
            case 101005:
                if (obj != null) {
                    // Applies the style to the preview texts and the dialog without storing it;
                    // message 101006 stores it, and 101007 reapplies the stored style, undoing
                    // this.
                    VideoCategory style = (VideoCategory) obj;
                    applyStyle(style);
                    styleDialog.setStyle(style);
                }

                break;
            case 101006:
                if (obj != null) {
                    currentStyle = (VideoCategory)obj;
                    applyStyle(currentStyle);
                    // Only a stored style triggers refreshThumbnails on the timeline.
                    subtitleEditView.refreshThumbnails();
                }
                break;
            case 101007:
                applyStyle(currentStyle);
                break;
            case 101004:
                subtitleEditView.clearSelection();
                refreshSubtitleText();
                break;
        }
    }

}
