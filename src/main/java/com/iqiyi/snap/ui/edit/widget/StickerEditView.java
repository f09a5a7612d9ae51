/*
 * Draws a horizontally scrolling sticker timeline: a row of thumbnail slots one every 500 ms with
 * time labels, a bar for the selected sticker's time range, and settings buttons that follow that
 * bar. Time in milliseconds maps linearly to pixels, and time zero sits half a screen from the
 * left edge so the start can scroll to the middle. Callers set the item width, then the total
 * duration, then the player; setPlayer builds the slots and starts fetching frames near time zero
 * through loadFrames, and loadPendingFrame extends that one slot at a time while playback is
 * stopped. setBtnView and setScrollView must be supplied before setEditRange or refresh, which
 * place the sticker bar and switch between the inline settings panel and the floating btnView.
 */
package com.iqiyi.snap.ui.edit.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.evneria.EditSession;
import app.evneria.Previewer;
import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.DragView;
import com.iqiyi.snap.ui.edit.editor.model.EditState;
import com.iqiyi.snap.ui.edit.editor.model.StickerItem;
import com.iqiyi.snap.ui.edit.editor.model.VideoClip;
import com.iqiyi.snap.ui.home.view.ThrottledClickListener;
import com.iqiyi.snap.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class StickerEditView extends RelativeLayout {
    BaseUiFragment fragment;

    private final int defaultDuration = 1000;
    private EditSession player;
    private RelativeLayout thumbLayout;
    RelativeLayout labelLayout;
    private DragView dragView;
    RelativeLayout settingsButton;
    View btnView;
    View settingView;
    ImageView leftHandle, rightHandle;
    TextView leftTimeLabel, rightTimeLabel;
    private RelativeLayout dragContainer;
    View dragItemView;

    private RelativeLayout typeButton;
    private RelativeLayout deleteButton;
    private HorizontalScrollView scrollView;

    LayoutParams leftHandleParams, rightHandleParams;


    private ThrottledClickListener typeClickListener, deleteClickListener;
    private final ArrayList<VideoClip> clips = new ArrayList<>();
    /**
     * Screen width in pixels; half of it is the left offset of time zero and also the width of the
     * trailing filler.
     */
    private int screenWidth;
    /**
     * Pixel length of the whole timeline, totalProgress / 500 * itemWidth; it stays 0 until
     * setTotalProgress runs.
     */
    private int progressWidth;
    /**
     * Thumbnail view for each slot, keyed by the slot's start time in ms (0, 500, 1000, ...).
     */
    final HashMap<Integer, ImageView> thumbViewsByTime = new HashMap<>();
    /**
     * One EditState per 500 ms slot in ascending time order; loadFrame sets enabled and clears
     * locked when it asks for a frame, and allFramesLoaded treats enabled-but-not-locked as
     * pending.
     */
    private final ArrayList<EditState> frames = new ArrayList<>();
    StickerItem currentRange = new StickerItem();
    /**
     * Timeline duration in milliseconds.
     */
    int totalProgress = 1000;
    /**
     * Pixel width of one 500 ms slot, also used as the thumbnail height.
     */
    int itemWidth = 100;

    public StickerEditView(Context context) {
        this(context, null);
    }

    public StickerEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private int dp2px(float dp) {
        return DisplayUtils.dp2px(getContext(), dp);
    }

    /**
     * Treats the drag view's left margin and width as x positions, converts both ends to ms and
     * centres each label over its edge. The right time is rounded to the nearest 10 ms, so 1234
     * becomes 1230; the left time is not rounded.
     */
    void updateTimeLabels(View drag) {
        LayoutParams layoutParams = (LayoutParams) drag.getLayoutParams();
        int leftX = layoutParams.leftMargin;
        int left = pixelToProgress(leftX);
        leftTimeLabel.setText(formatTime(left));

        int rightX = leftX + drag.getWidth();
        int right = Math.round((pixelToProgress(rightX) * 1.0f) / 10) * 10;
        rightTimeLabel.setText(formatTime(right));
        // 更新时间textView位置
        LayoutParams lblLP = (LayoutParams) leftTimeLabel.getLayoutParams();
        lblLP.leftMargin = leftX - leftTimeLabel.getWidth() / 2;
        LayoutParams rlblLP = (LayoutParams) rightTimeLabel.getLayoutParams();
        rlblLP.leftMargin = leftX + drag.getWidth() - rightTimeLabel.getWidth() / 2;
        leftTimeLabel.requestLayout();
        rightTimeLabel.requestLayout();
    }

    /**
     * Does nothing without a player or for a null slot, which findFrame returns for times past the
     * last slot. The slot is marked enabled and not locked before the asynchronous request, so
     * allFramesLoaded returns false while that state lasts.
     */
    final void loadFrame(final EditState frameInfo, int videoId) {
        EditSession player = this.player;
        if (player == null) {
            return;
        }
        if (frameInfo == null) {
            return;
        }
        log("getFrame:frameInfo.progress = " + frameInfo.value);
        frameInfo.enabled = true;
        frameInfo.locked = false;
        player.previewer.getFrame(frameInfo.value, new FrameLoadCallback(this, frameInfo, videoId));
    }

    void log(String msg) {
    }

    /**
     * Formats ms as minutes:seconds.tenths, so 65430 gives 1:05.4; tenths are truncated, not
     * rounded.
     */
    final String formatTime(int progress) {
        return String.format("%d:%02d.%d", progress / (60 * 1000), progress / 1000 % 60, progress / 100 % 10);
    }

    /**
     * Linear ms-to-pixel offset from time zero, truncated to int; with itemWidth 100 and
     * totalProgress 3000, progressWidth is 600 and 1500 ms maps to 300 px.
     */
    final int progressToOffset(int mills) {
        int px = (int) ((progressWidth * 1.0f) * mills / totalProgress);
        log("getOffect:progress = " + mills + ",offset = " + px);
        return px;
    }

    /**
     * Builds the two 20 dp handles inside dragView and the two hidden time labels. dragView itself
     * is attached later by initDragItem, so this must run first.
     */
    private void initDragViews() {
        int size = dp2px(20);

        // 初始化左右bound的图片
        leftHandle = new ImageView(getContext());
        leftHandle.setImageResource(R.drawable.ic_edit_drag_left);
        leftHandleParams = new LayoutParams(size, size);
        leftHandle.setScaleType(ImageView.ScaleType.FIT_XY);
        leftHandle.setLayoutParams(leftHandleParams);
        leftHandle.setTag("iv_left");

        leftTimeLabel = new TextView(getContext());
        LayoutParams lblLP = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lblLP.topMargin = dp2px(8);
        leftTimeLabel.setLayoutParams(lblLP);
        leftTimeLabel.setTextColor(0xFFFFFFFF);
        leftTimeLabel.setText("");
        leftTimeLabel.setVisibility(View.GONE);
        setLightTypeface(leftTimeLabel);

        rightHandle = new ImageView(getContext());
        rightHandle.setImageResource(R.drawable.ic_edit_drag_right);
        rightHandle.setTag("iv_right");
        rightHandleParams = new LayoutParams(size, size);
        rightHandle.setLayoutParams(rightHandleParams);
        rightHandle.setScaleType(ImageView.ScaleType.FIT_XY);

        rightTimeLabel = new TextView(getContext());
        LayoutParams rlblLP = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        rlblLP.topMargin = dp2px(8);
        rightTimeLabel.setLayoutParams(rlblLP);
        rightTimeLabel.setTextColor(0xFFFFFFFF);
        rightTimeLabel.setText("");
        rightTimeLabel.setVisibility(View.GONE);
        setLightTypeface(rightTimeLabel);


        //bound整体
        dragView = new DragView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        dragView.setLayoutParams(lp);
// ruler layout
        labelLayout = new RelativeLayout(getContext());
        labelLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
// cliplayout
        thumbLayout = new RelativeLayout(getContext());
        thumbLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        dragView.addView(rightHandle);
        dragView.addView(leftHandle);
        addView(thumbLayout);
        addView(labelLayout);
        addView(rightTimeLabel);
        addView(leftTimeLabel);
        // Hidden until setEditRange selects a sticker.
        dragView.setVisibility(View.GONE);
        dragView.setClipChildren(false);
    }

    /**
     * Inverse of progressToX: subtracts the half-screen lead-in and scales back to ms. With
     * screenWidth 1080 and the numbers above, x 840 gives (840 - 540) / 600 * 3000 = 1500.
     */
    final int pixelToProgress(int px) {
        return (int) (((px - (screenWidth / 2)) * 1.0f / progressWidth) * totalProgress);
    }

    /**
     * Puts dragView and the inflated sticker bar in a container 104 dp from the top, sized and
     * offset from currentRange. At construction progressWidth is still 0, so the width becomes 0
     * and the offset half a screen; setEditRange recomputes both.
     */
    private void initDragItem() {
        dragContainer = new RelativeLayout(getContext());
        LayoutParams dragItemLP = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dragItemLP.topMargin = dp2px(104);

        dragContainer.setLayoutParams(dragItemLP);
        dragContainer.addView(dragView);
        addView(dragContainer);
        dragItemView = LayoutInflater.from(getContext()).inflate(R.layout.view_edit_drag_item, dragContainer, false);
        ImageView iv = dragItemView.findViewById(R.id.imageView);
        iv.setImageResource(R.drawable.ic_edit_sticker_drag_tips);
        ((TextView) dragItemView.findViewById(R.id.textView)).setText("贴纸道具");

        // Clamps the range end to the duration, which at this point is still the field default.
        if (currentRange.to > totalProgress) {
            currentRange.to = totalProgress;
        }

        ViewGroup.LayoutParams lp = dragItemView.getLayoutParams();
        lp.width = progressToOffset(currentRange.to - currentRange.from);
        LayoutParams dlp = (LayoutParams) dragItemView.getLayoutParams();
        dlp.leftMargin = progressToOffset(currentRange.from) + screenWidth / 2;
        dragContainer.addView(dragItemView);
    }

    /**
     * Absolute x inside this view: the offset plus half the screen width, the same sum
     * initDragItem and setEditRange use for the sticker bar's left margin.
     */
    final int progressToX(int progress) {
        int x = progressToOffset(progress) + screenWidth / 2;
        log("getX:progress = " + progress + ", x = " + x);
        return x;
    }

    /**
     * Inflates the inline settings panel and attaches the type and delete listeners, which init
     * must create before this runs; the panel stays hidden until setEditRange.
     */
    private void initSettingView() {
        settingView = LayoutInflater.from(getContext()).inflate(R.layout.view_edit_sticker_setting_btn, this, false);
        settingsButton = settingView.findViewById(R.id.rl_setting);
        deleteButton = settingView.findViewById(R.id.rl_delete);
        typeButton = settingView.findViewById(R.id.rl_type);
        {
            typeButton.setOnClickListener(typeClickListener);
            deleteButton.setOnClickListener(deleteClickListener);
        }
        settingView.setVisibility(View.GONE);
        addView(settingView);
    }

    /**
     * Finds the first clip whose span [frameTime, frameTime + duration] contains startTime, and
     * reports whether this slot is that clip's last one: the clip end rounded up to whole slots,
     * minus the slot index, equals 1. For a clip from 0 to 1200 ms the end is slot 3, so slot 1000
     * (index 2) gets padding and slot 500 does not. Returns false when no clip contains the time.
     */
    private boolean needsPadding(int startTime) {
        for (int i = 0; i < clips.size(); i++) {
            int clipStart = clips.get(i).frameTime;
            int clipEnd = clips.get(i).getDuration() + clipStart;
            if (startTime >= clipStart && startTime <= clipEnd) {
                int end = clipEnd % 500 != 0 ? clipEnd / 500 + 1
                        : clipEnd / 500;
                return end - startTime / 500 == 1;
            }
        }
        return false;
    }

    /**
     * Order matters: the full-size touch layer is added first so later children sit above it, and
     * the click listeners are built before initSettingView attaches them.
     */
    private void init() {
        log("init()");
        screenWidth = DisplayUtils.getScreenWidth(getContext());
        RelativeLayout touchRl = new RelativeLayout(getContext());
        touchRl.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        touchRl.setOnClickListener(new StickerNoOpAction(this));
        typeClickListener = new StickerEditAction(this);
        deleteClickListener = new StickerCutAction(this);
        addView(touchRl);
        initSettingView();
        initDragViews();
        initDragItem();
    }

    /**
     * Rounds the duration up to a multiple of 500, then creates one thumbnail, one EditState
     * placeholder and one ruler label per slot from 0 to that value inclusive, so 1200 ms gives
     * slots 0, 500, 1000 and 1500. Afterwards it adds a dark filler half a screen wide at the end
     * of the timeline and requests the first frames.
     */
    private void loadFrameViews() {
        int frameCount = totalProgress;
        if (frameCount % 500 > 0) {
            frameCount = (frameCount / 500) * 500 + 500;
        }
        for (int progress = 0; progress <= frameCount; progress += 500) {
            ImageView clipView = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(itemWidth, itemWidth);
            if (needsPadding(progress)) {
                clipView.setPadding(0, 0, dp2px(1),
                        0);
            }
            lp.topMargin = dp2px(40);
            clipView.setLayoutParams(lp);
            clipView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            clipView.setTag(progress);
            thumbLayout.addView(clipView);
            thumbViewsByTime.put(progress, clipView);
            // Frame placeholders, filled in by loadFrame.
            frames.add(new EditState(progress, false, false));

            // Add frame labels.
            TextView tv = new TextView(getContext());
            // Whole seconds show mm:ss, for example 00:02 at 2000 ms; half seconds show a dot.
            tv.setText(progress % 1000 == 0 ? String.format("%02d:%02d",
                    progress / (60 * 1000), progress / 1000 % 60)
                    : "·");
            setLightTypeface(tv);
            tv.setTextColor(0xFFFFFFFF);
            tv.setGravity(Gravity.CENTER);
            tv.setAlpha(0.4f);
            LayoutParams lblLP = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            lblLP.topMargin = dp2px(8);
            tv.setLayoutParams(lblLP);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            tv.setVisibility(View.INVISIBLE);
            labelLayout.addView(tv);

            // Margins are set in a posted task, so they run after the label has been measured.
            tv.post(new LabelMarginTask(this, lblLP, progress, tv, lp, clipView));
        }
        // Filler starts at the timeline end and matches the half-screen lead-in before time zero.
        ImageView dummyView = new ImageView(getContext());
        LayoutParams lp = new LayoutParams(screenWidth / 2, itemWidth);
        lp.topMargin = dp2px(40);
        lp.leftMargin = progressToX(totalProgress);
        dummyView.setLayoutParams(lp);
        dummyView.setBackgroundColor(Color.parseColor("#222222"));
        thumbLayout.addView(dummyView);
        loadFrames(0);
    }

    /**
     * True when no slot is enabled but unlocked, the state loadFrame leaves a slot in when it
     * issues a request; an empty list counts as loaded.
     */
    private boolean allFramesLoaded() {
        for (int i = 0; i < frames.size(); i++) {
            if (frames.get(i).enabled && !frames.get(i).locked) {
                return false;
            }
        }
        return true;
    }

    /**
     * Acts only while the inline panel is shown, comparing the scroll offset with the panel's left
     * margin. If the scroll has passed the panel's left edge, btnView is pinned at the left. If
     * that edge lies no further right than screenWidth minus btnView's width, the inline button
     * shows and btnView hides. Otherwise btnView is pinned at the right edge.
     */
    final void updateSettingView2() {
        if (settingView.getVisibility() == View.VISIBLE) {
            log("updateSettingView()");
            if (scrollView.getScrollX() > ((LayoutParams) settingView.getLayoutParams()).leftMargin) {
                ((LayoutParams) btnView.getLayoutParams()).topMargin = ((LayoutParams) settingView.getLayoutParams()).topMargin;
                ((LayoutParams) btnView.getLayoutParams()).leftMargin = 0;
                btnView.requestLayout();

                // Posted so it runs after the layout pass requested above.
                btnView.post(new PreviewToggleTask(this));
            } else if (scrollView.getScrollX() >= ((LayoutParams) settingView.getLayoutParams()).leftMargin - screenWidth + btnView.getWidth()) {
                settingsButton.setVisibility(View.VISIBLE);
                btnView.setVisibility(View.GONE);
            } else {
                ((LayoutParams) btnView.getLayoutParams()).topMargin = ((LayoutParams) settingView.getLayoutParams()).topMargin;
                ((LayoutParams) btnView.getLayoutParams()).leftMargin = screenWidth - btnView.getWidth();
                btnView.requestLayout();

                btnView.post(new StickerHintRunnable(this));
            }
        }
    }

    /**
     * Loads the font from the assets on every call.
     */
    private void setLightTypeface(TextView tv) {
        if (tv != null) {
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Gilroy-Light.otf");
            tv.setTypeface(typeface);
        }
    }

    /**
     * Runs only while not playing and with no request pending. It scans from the end for the last
     * enabled slot whose next slot is not enabled and loads that next slot, so each call fills
     * frames forward by one slot.
     */
    public void loadPendingFrame() {
        if (player != null && player.previewer.getState() != Previewer.PlayState.Playing) {
            if (allFramesLoaded()) {
                for (int i = frames.size() - 1; i >= 0; i--) {
                    if (frames.get(i).enabled && i < frames.size() - 1
                            && !frames.get(i + 1).enabled) {
                        loadFrame(frames.get(i + 1), 0);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Requests the slot holding progress and the five after it, then the five before it. For 1730
     * the base is 1500, the forward pass covers 1500 to 4000, and the backward pass covers 1000,
     * 500 and 0 before stopping at -500. Forward slots already loaded are skipped unless marked
     * changed; backward slots are skipped once enabled.
     */
    public void loadFrames(int progress) {
        log("getFrames:progress = " + progress);
        if (player == null) {
            return;
        }
        for (int i = 0; i < 6; i++) {
            int value = progress / 500 * 500 + i * 500;
            EditState frame = findFrame(value);
            if (frame != null && frame.enabled && !frame.changed) {
                continue;
            }
            // Checked after the skip test, so a slot past the duration ends the forward pass.
            if (value > totalProgress) {
                break;
            }
            loadFrame(frame, 0);
        }

        for (int i = 1; i < 6; i++) {
            int value = progress / 500 * 500 - i * 500;
            if (value < 0) {
                break;
            }

            EditState frame = findFrame(value);
            if (frame != null && frame.enabled) {
                continue;
            }
            loadFrame(frame, 0);
        }
    }

    /**
     * Builds every slot view from itemWidth and totalProgress, so setItemWidth and
     * setTotalProgress must come first.
     */
    public void setPlayer(EditSession mediaPlayer) {
        this.player = mediaPlayer;
        loadFrameViews();
    }

    /**
     * Picture stickers hide the type button both inline and on btnView, so btnView must already be
     * set. The method repositions the sticker bar from the range, hides the handles and labels,
     * binds the drag callback to this range, and aligns the settings panel 160 dp down under the
     * bar's left edge before refreshing.
     */
    public void setEditRange(StickerItem range) {
        this.currentRange = range;

        if(range.type == StickerItem.StickerType.PICTURE){
            btnView.findViewById(R.id.rl_type).setVisibility(View.GONE);
            typeButton.setVisibility(View.GONE);
        } else {
            btnView.findViewById(R.id.rl_type).setVisibility(View.VISIBLE);
            typeButton.setVisibility(View.VISIBLE);
        }

        dragItemView.getLayoutParams().width = progressToOffset(range.to - range.from);
        ((LayoutParams) dragItemView.getLayoutParams()).leftMargin = progressToOffset(range.from) + screenWidth / 2;
        leftTimeLabel.setVisibility(View.GONE);
        rightTimeLabel.setVisibility(View.GONE);
        leftHandle.setVisibility(View.INVISIBLE);
        rightHandle.setVisibility(View.INVISIBLE);
        dragView.setVisibility(View.VISIBLE);
        dragItemView.post(new StickerSelectedRunnable(this));
        dragView.setCallback(new StickerDragListener(this, range));
        ((LayoutParams) settingView.getLayoutParams()).topMargin = dp2px(160);
        ((LayoutParams) settingView.getLayoutParams()).leftMargin = ((LayoutParams) dragItemView.getLayoutParams()).leftMargin;

        settingView.requestLayout();
        settingView.setVisibility(View.VISIBLE);
        settingView.post(new StickerRefreshTask(this));
    }

    /**
     * Linear search on exact slot time; values off the 500 ms grid or past the last slot give
     * null.
     */
    public EditState findFrame(int progress) {
        for (int i = 0; i < frames.size(); i++) {
            if (frames.get(i).value == progress) {
                return frames.get(i);
            }
        }
        return null;
    }

    public void refresh() {
        refreshSettingView();
    }

    public void refreshSettingView() {
        updateSettingView2();
    }

    /**
     * Floating copy of the settings buttons with the same listeners as the inline panel;
     * setEditRange and updateSettingView2 both need it.
     */
    public void setBtnView(View view) {
        this.btnView = view;

        // initialize setting button listeners of button items
        {
            view.findViewById(R.id.rl_type).setOnClickListener(typeClickListener);
            view.findViewById(R.id.rl_delete).setOnClickListener(deleteClickListener);
        }
    }

    public void setFragment(BaseUiFragment fragment) {
        this.fragment = fragment;
    }

    public void setItemWidth(int width) {
        this.itemWidth = width;
    }

    public void setScrollView(HorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    /**
     * Recomputes the timeline pixel length from itemWidth, so call setItemWidth first; 2600 ms
     * with itemWidth 100 gives 5.2 slots, which is 520 px.
     */
    public void setTotalProgress(int i) {
        this.totalProgress = i;
        this.progressWidth = (int) ((1.0f * i) / 500 * itemWidth);
    }
}
