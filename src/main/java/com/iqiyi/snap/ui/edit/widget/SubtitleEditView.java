/*
 * Subtitle timeline editor: a row of video frame thumbnails, one per 500 ms slot with a time tick,
 * and subtitle blocks as TextViews placed by time, plus a drag overlay with two handles for the
 * selected block. Time maps to pixels through totalWidth, and x positions are shifted by half the
 * screen width so time 0 sits at screen centre. setItemWidth and setTotalProgress set that scale
 * and must run before setPlayer, which loads the project's subtitles and builds the thumbnails.
 * items stays sorted, and each view's tag equals its index in the list; selectedIndex refers to
 * that index.
 */
package com.iqiyi.snap.ui.edit.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.editor.subtitle.VideoEditProject;
import app.evneria.EditSession;
import app.evneria.Previewer;
import app.evneria.ResultCallback;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.DragView;
import com.iqiyi.snap.ui.edit.editor.model.EditState;
import com.iqiyi.snap.utils.DisplayUtils;
import com.iqiyi.snap.utils.StringUtil;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class SubtitleEditView extends RelativeLayout {

    public SubtitleEditView(Context context) {
        this(context, null);
    }

    public SubtitleEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubtitleEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Holds one tick label per 500 ms slot, parallel to the thumbnails in thumbnailContainer.
     */
    RelativeLayout ticksContainer;
    private RelativeLayout thumbnailContainer;

    /**
     * Both handles live inside dragView, so they appear only while a block is selected.
     */
    ImageView leftHandle;
    ImageView rightHandle;
    TextView leftLabel;
    TextView rightLabel;

    LayoutParams rightParams;
    LayoutParams leftParams;

    /**
     * One subtitle block: start and end are timeline times in ms, view is its block on the
     * timeline, and filePath is where its rendered text image is written.
     */
    class SubtitleItem {
        public int start, end;
        public String text;
        public String filePath;
        public int id;
        public TextView view;

        public SubtitleItem(int start, int end, String text, TextView view, String filePath, int id) {
            this.start = start;
            this.end = end;
            this.text = text;
            this.view = view;
            this.filePath = filePath;
            this.id = id;
        }
    }

    /**
     * Re-sorted after every addItem; tags are renumbered after each add and remove so a view's tag
     * always matches its position here.
     */
    public final ArrayList<SubtitleItem> items = new ArrayList<>();

    private EditSession player;

    /**
     * Shortest gap, in ms, that hasSpaceAt accepts; also the starting totalProgress until
     * setTotalProgress runs.
     */
    private final int minDuration = 1000;
    private final int maxProgress = 6050;

    /**
     * totalProgress is the timeline length in ms, itemWidth is pixels per 500 ms slot, and
     * totalWidth is the whole timeline in pixels; totalWidth is 0 until setTotalProgress runs, so
     * every offset is 0 before then.
     */
    int totalProgress = minDuration;
    int itemWidth = 100;
    private int totalWidth = 0;
    private BaseUiFragment fragment;

    /**
     * -1 means no block is selected.
     */
    private int selectedIndex = -1;

    View anchorView;
    private TextView subtitleText;
    private DragView dragView;

    /**
     * Time in ms that gapStart leaves free after a block's end before a new gap may begin.
     */
    private final int minGap = 100;

    /**
     * Keyed by slot time in ms, which is always a multiple of 500 from 0 to the rounded-up end.
     */
    final HashMap<Integer, ImageView> thumbnails = new HashMap<>();
    /**
     * One EditState per slot: enabled means a load has started or finished, locked means it has
     * finished, and changed means another fetch is pending.
     */
    private final ArrayList<EditState> frames = new ArrayList<>();

    /**
     * True when no slot is enabled but still unlocked, meaning no frame load is in flight; an
     * empty list also gives true.
     */
    private boolean allFramesReady() {
        boolean allready = true;
        for (int i = 0; i < frames.size(); i++) {
            if (frames.get(i).enabled && !frames.get(i).locked) {
                allready = false;
                break;
            }
        }
        return allready;
    }

    /**
     * A null view is ignored, and null text is shown as an empty string.
     */
    private void setTextOrDefault(TextView tv, String text) {
        if(tv == null){
            return;
        }
        if (text == null) {
            tv.setText("");
        } else {
            subtitleText.setText(text);
        }
    }

    /**
     * Builds a unique png path in the temp directory by appending the progress digits to the
     * current millis; for example, millis 1234 and progress 500 give "1234500.png".
     */
    private String thumbnailPath(int progress) {
        return SnapApplication.getInstance().getTempDirPath2() + File.separator + System.currentTimeMillis() + progress + ".png";
    }

    /**
     * Marks the slot enabled and unlocked, so other callers treat it as in flight, then asks the
     * previewer for that frame. Each call with a callCount below 2 fetches the frame again, so the
     * image shown comes from the third result. Calls without a player or a slot return at once.
     */
    void loadFrame(EditState frameInfo, int callCount) {
        if (player == null) {
            return;
        }
        if (frameInfo == null) {
            return;
        }
        log("getFrame:frameInfo.progress = " + frameInfo.value);
        frameInfo.enabled = true;
        frameInfo.locked = false;
        player.previewer.getFrame(frameInfo.value, new ResultCallback<Bitmap>() {

            @Override
            public void onResult(Bitmap frame) {
                // A missing frame clears enabled so that loadFrames or seekToNextUnloaded will
                // request it again.
                if (frame == null) {
                    frameInfo.enabled = false;
                    return;
                }
                // The frame comes as a Bitmap; its pixels at the slot size stand for the bytes
                // the copy below reads.
                Bitmap sized = frameInfo.value == totalProgress ? Bitmap.createScaledBitmap(frame, 160 * 9 / 16, 160 * 9 / 16 / 3, true) : Bitmap.createScaledBitmap(frame, 160, 160 * 9 / 16, true);
                // ARGB_8888 uses 4 bytes per pixel, so a 160x90 slot gives 57,600 bytes, exactly
                // what the same-size bitmap built below expects.
                Bitmap argb = sized.copy(Bitmap.Config.ARGB_8888, false);
                ByteBuffer pixels = ByteBuffer.allocate(argb.getByteCount());
                argb.copyPixelsToBuffer(pixels);
                byte[] videoBytes = pixels.array();
                // Assumes a thumbnail exists for this slot time. A copy of the layout params is
                // edited so the live view changes only inside the posted runnable.
                LayoutParams thumbnailParams = (LayoutParams) thumbnails.get(frameInfo.value).getLayoutParams();
                LayoutParams tempParams = new LayoutParams(thumbnailParams.width, thumbnailParams.height);
                tempParams.topMargin = thumbnailParams.topMargin;
                // Marking the slot changed keeps loadFrames from skipping it while the next fetch
                // is pending.
                if (callCount < 2) {
                    frameInfo.changed = true;
                    loadFrame(frameInfo, callCount + 1);
                } else {
                    frameInfo.changed = false;
                    frameInfo.enabled = true;
                    // Uses the same size as the scaled frame above: 160x90 normally, or 90x30 for
                    // the slot exactly at totalProgress. This keeps copyPixelsFromBuffer within
                    // bounds.
                    Bitmap b = frameInfo.value == totalProgress ? Bitmap.createBitmap(160 * 9 / 16, 160 * 9 / 16 / 3, Bitmap.Config.ARGB_8888) : Bitmap.createBitmap(160, 160 * 9 / 16, Bitmap.Config.ARGB_8888);
                    b.copyPixelsFromBuffer(ByteBuffer.wrap(videoBytes));
                    // The thumbnail's height follows the bitmap, so the last slot shrinks to 30
                    // px.
                    tempParams.height = b.getHeight();
                    Drawable d = new BitmapDrawable(b);
                    // post runs the view changes on the UI thread, after this callback returns.
                    post(() -> {
                        thumbnails.get(frameInfo.value).setLayoutParams(tempParams);
                        thumbnails.get(frameInfo.value).setScaleType(ImageView.ScaleType.CENTER_CROP);
                        thumbnails.get(frameInfo.value).setImageDrawable(d);
                        frameInfo.changed = false;
                    });
                    // locked is set right away, before the posted runnable has run, so
                    // allFramesReady can turn true before the image is visible.
                    frameInfo.locked = true;
                }

            }
        });
    }

    /**
     * A null list is ignored; otherwise the list is ordered in place with StartTimeComparator.
     */
    public static void sortItems(List<SubtitleItem> tobeSorted) {
        if (tobeSorted == null) {
            return;
        }
        Collections.sort(tobeSorted, new StartTimeComparator());
    }

    /**
     * Does nothing, but callers still build their message strings.
     */
    void log(String message) {
    }

    private void setLightTypeface(TextView textView) {
        if (textView != null)
            textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Gilroy-Light.otf"));
    }

    /**
     * Removes from the last item back to the first, so the positions not yet removed stay valid
     * while the list shrinks.
     */
    public void clearItems() {
        for (int i = items.size() - 1; i >= 0; i--) {
            removeItem(i);
        }
    }

    /**
     * Adds a block clamped to totalProgress, keeps items sorted and retagged, and optionally
     * selects it at once. When the width is not fixed, the start is worked back from the end: 1 s
     * of display for up to 7 characters, longer text in proportion. For example, end 5000 with 14
     * characters gives begin 3000, and with 3 characters begin 4000. The result is never earlier
     * than the given start.
     */
    public void addItem(int start, int end, String text, String textFilePath, int id, boolean isFixedWidth, boolean canClick) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setTextColor(Color.WHITE);
        item.setGravity(Gravity.CENTER);

        int e = totalProgress < end ? totalProgress : end;
        int begin = start;
        if (!isFixedWidth) {
            if (text.length() > 7) {
                begin = (int) (e - 1000 * text.length() / 7f);
            } else {
                begin = e - 1000;
            }
            if (begin <= start) {
                begin = start;
            }
        }

        // Block width is the pixel length of its duration; the left margin adds half the screen
        // width, matching progressToX.
        LayoutParams params = new LayoutParams(progressToOffset(e - begin), DisplayUtils.dp2px(getContext(), 48));
        params.leftMargin = progressToOffset(begin) + DisplayUtils.getScreenWidth(getContext()) / 2;
        params.topMargin = DisplayUtils.dp2px(getContext(), 104);
        item.setLayoutParams(params);
        item.setBackgroundResource(R.drawable.bg_subtitle_unselected);
        item.setMinLines(2);
        item.setMaxLines(2);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        item.setEllipsize(TextUtils.TruncateAt.END);
        addView(item);
        item.setOnClickListener(v -> {
            // The tag is read at click time because sorting may renumber it after this listener
            // was set.
            selectedIndex = (int) item.getTag();
            if (fragment != null) {
                fragment.logObtainMessage(101001, selectedIndex);
            }
            leftLabel.setVisibility(View.GONE);
            rightLabel.setVisibility(View.GONE);
            leftHandle.setVisibility(View.INVISIBLE);
            rightHandle.setVisibility(View.INVISIBLE);
            dragView.setVisibility(VISIBLE);

            // The updater is posted so it runs after the overlay has become visible and been laid
            // out.
            dragView.post(new SubtitleLayoutUpdater(SubtitleEditView.this, item, params));
            dragView.setCallback(new SubtitleDragListener(SubtitleEditView.this, item));
        });

        // Without a stored file, the text is rendered into the shared subtitleText view and saved
        // after layout by SubtitleToastRunnable. The new path is stored right away, before that
        // file is written.
        if (!StringUtil.isValid(textFilePath)) {
            textFilePath = thumbnailPath(begin);
            setTextOrDefault(subtitleText, text);
            subtitleText.requestLayout();
            subtitleText.post(new SubtitleToastRunnable(SubtitleEditView.this, textFilePath));
        }

        items.add(new SubtitleItem(begin, e, text, item, textFilePath, id));
        sortItems(items);
        // Tags must be rebuilt after sorting, since the new item may land anywhere in the list.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).view.setTag(i);
        }
        if (canClick) {
            // Selects the new block through its own click listener, which also notifies the
            // fragment.
            item.callOnClick();
        }
    }

    public void addItem(int start, int end, String text, String textFilePath, boolean isFixedWidth, boolean canClick) {
        // Delegates with a fixed id constant.
        addItem(start, end, text, textFilePath, -2147483647, isFixedWidth, canClick);
    }


    /**
     * Out-of-range positions are ignored. The stored filePath is left as it is; the freshly built
     * path goes to SubtitleTextUpdateRunnable together with the position, after subtitleText has
     * re-rendered.
     */
    public void updateItemText(int postion, String newText) {
        if (postion >= 0 && postion < items.size()) {
            items.get(postion).text = newText;
            items.get(postion).view.setText(newText);

            String textFilePath = thumbnailPath(items.get(postion).start);
            setTextOrDefault(subtitleText, items.get(postion).text);
            subtitleText.requestLayout();
            subtitleText.post(new SubtitleTextUpdateRunnable(SubtitleEditView.this, textFilePath, postion));
        }
    }

    /**
     * Must be called before addItem without a file path, updateItemText or refreshThumbnails,
     * because those all render through subtitleText.
     */
    public void setViews(View anchor, TextView textView) {
        anchorView = anchor;
        subtitleText = textView;
    }

    /**
     * Project subtitles are loaded only when a clip is selected, as fixed-width and unselected
     * blocks. Thumbnails are built afterwards from the current totalProgress.
     */
    public void setPlayer(EditSession edit) {
        player = edit;
        if (VideoEditProject.getInstance().getSelectedClip() != null) {
            ArrayList<com.iqiyi.snap.ui.edit.editor.model.SubtitleItem> stickers = VideoEditProject.getInstance().getSubtitles();
            if (stickers != null) {
                for (int i = 0; i < stickers.size(); i++) {
                    addItem(stickers.get(i).from, stickers.get(i).to, stickers.get(i).text, stickers.get(i).filePath, stickers.get(i).id, true, false);
                }
            }
        }
        buildThumbnails();
    }

    /**
     * For example, totalProgress 10000 and itemWidth 100 give totalWidth 2000, so progress 2500
     * maps to 500 px.
     */
    final int progressToOffset(int progress) {
        int offset = (int) (totalWidth * 1f * progress / totalProgress);
        log("getOffect:progress = " + progress + ",offset = " + offset);
        return offset;
    }

    /**
     * Inverse of progressToX: with a screen width of 1080 and totalWidth 2000 over 10000 ms, x
     * 1040 gives (1040 - 540) / 2000 * 10000 = 2500.
     */
    final int xToProgress(int x) {
        return (int) ((x - DisplayUtils.getScreenWidth(getContext()) / 2) * 1.f / totalWidth * totalProgress);
    }

    final int progressToX(int progress) {
        int x = progressToOffset(progress) + DisplayUtils.getScreenWidth(getContext()) / 2;
        log("getX:progress = " + progress + ", x = " + x);
        return x;
    }

    /**
     * Rounds totalProgress up to a multiple of 500 and creates a thumbnail, a frame slot and a
     * tick for each slot, both ends included. For example, 10200 rounds to 10500, giving 22 slots.
     * Ticks show mm:ss on whole seconds and a dot in between, and stay invisible until
     * SubtitleLayoutRunnable positions them after layout.
     */
    private void buildThumbnails() {
        int round = totalProgress % 500 > 0 ? totalProgress / 500 * 500 + 500 : totalProgress;
        for (int i = 0; i <= round; i += 500) {
            ImageView thumbnail = new ImageView(getContext());
            LayoutParams thumbnailParams = new LayoutParams(itemWidth, itemWidth);
            thumbnailParams.topMargin = DisplayUtils.dp2px(getContext(), 40);
            thumbnail.setLayoutParams(thumbnailParams);
            thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thumbnailContainer.addView(thumbnail);
            thumbnails.put(i, thumbnail);
            frames.add(new EditState(i, false, false));

            TextView timeTag = new TextView(getContext());
            timeTag.setText(i % 1000 == 0 ? String.format("%02d:%02d", i / 60000, i / 1000 % 60) : "\u00b7");
            setLightTypeface(timeTag);
            timeTag.setTextColor(Color.WHITE);
            timeTag.setGravity(Gravity.CENTER);
            timeTag.setAlpha(0.4f);
            LayoutParams timeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            timeParams.topMargin = DisplayUtils.dp2px(getContext(), 8);
            timeTag.setLayoutParams(timeParams);
            timeTag.setGravity(Gravity.CENTER);
            timeTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            timeTag.setVisibility(INVISIBLE);
            ticksContainer.addView(timeTag);
            timeTag.post(new SubtitleLayoutRunnable(SubtitleEditView.this, timeParams, i, timeTag, thumbnailParams, thumbnail));
        }

        //加一个黑色背景
        ImageView preview = new ImageView(getContext());
        LayoutParams previewParams = new LayoutParams(itemWidth * 4, itemWidth);
        previewParams.topMargin = DisplayUtils.dp2px(getContext(), 40);
        previewParams.leftMargin = progressToX(totalProgress);
        preview.setLayoutParams(previewParams);
        preview.setBackgroundColor(Color.parseColor("#141414"));
        thumbnailContainer.addView(preview);

        // Starts frame loading from time 0.
        loadFrames(0);
    }

    /**
     * Snaps time down to a 500 ms slot. It loads up to six slots forward, skipping ones already
     * enabled and not changed and stopping past totalProgress, then up to five slots back,
     * stopping below 0, loading only those not enabled. For example, time 1700 covers 1500 to 4000
     * forward and 1000, 500 and 0 back.
     */
    public void loadFrames(int time) {
        log("getFrames:progress = " + time);
        if (player == null) {
            return;
        }
        int sec = 6;
        EditState frameInfo;
        for (int i = 0; i < sec; i++) {
            int frameTime = (time / 500 * 500) + i * 500;
            frameInfo = frameAt(frameTime);
            if (frameInfo != null) {
                if (frameInfo.enabled && !frameInfo.changed) {
                    continue;
                }
            }

            if (frameTime > totalProgress) {
                break;
            }
            loadFrame(frameInfo, 0);
        }
        for (int i = 1; i < sec; i++) {
            int frameTime = (time / 500 * 500) - i * 500;
            if (frameTime < 0) {
                break;
            }
            frameInfo = frameAt(frameTime);
            if (frameInfo == null || !frameInfo.enabled) {
                loadFrame(frameInfo, 0);
            }
        }
    }

    /**
     * Linear search by exact time, so only multiples of 500 that have a slot are found; any other
     * time gives null, which loadFrame ignores.
     */
    public EditState frameAt(int time) {
        for (int i = 0; i < frames.size(); i++) {
            if (frames.get(i).value == time) {
                return frames.get(i);
            }
        }
        return null;
    }

    /**
     * Needs a gap from gapStart and at least minDuration ms between that gap's start and progress.
     * For example, after a block ending at 2000 the gap starts at 2100, so 3000 fails (900 ms) and
     * 3200 passes.
     */
    public boolean hasSpaceAt(int progress) {
        if (progress < 0 || progress > totalProgress) {
            return false;
        }
        if (gapStart(progress) < 0) {
            return false;
        }
        if (progress - gapStart(progress) < minDuration) {
            return false;
        }
        return true;
    }

    /**
     * Does nothing while playing or while any load is in flight. Otherwise it scans from the end
     * for the highest enabled slot whose next slot is not enabled and loads just that next slot,
     * filling the strip one frame per call.
     */
    public void seekToNextUnloaded() {

        if (player == null) {
            return;
        }

        if (player.previewer.getState() == Previewer.PlayState.Playing) {
            return;
        }
        if (allFramesReady()) {
            for (int i = frames.size() - 1; i >= 0; i--) {
                if (frames.get(i).enabled && i < frames.size() - 1) {
                    if (frames.get(i + 1).enabled) {
                        continue;
                    }
                    loadFrame(frames.get(i + 1), 0);
                    break;
                }
            }
        }
    }

    /**
     * Views are added in drawing order: the empty drag parent, thumbnails, ticks, labels, then
     * dragView last so the handles draw above the earlier layers.
     */
    public void initViews() {
        int selectorWidth = DisplayUtils.dp2px(getContext(), 32);
        leftHandle = new ImageView(getContext());
        leftHandle.setImageResource(R.drawable.ic_edit_subtitle_left);
        leftParams = new LayoutParams(selectorWidth, selectorWidth);
        leftHandle.setScaleType(ImageView.ScaleType.FIT_XY);
        leftHandle.setLayoutParams(leftParams);
        leftHandle.setTag("iv_left");

        leftLabel = new TextView(getContext());
        LayoutParams leftLabelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftLabelParams.topMargin = DisplayUtils.dp2px(getContext(), 8);
        leftLabel.setLayoutParams(leftLabelParams);
        leftLabel.setTextColor(Color.WHITE);
        leftLabel.setText("");
        leftLabel.setVisibility(GONE);
        setLightTypeface(leftLabel);

        rightHandle = new ImageView(getContext());
        rightHandle.setImageResource(R.drawable.ic_edit_subtitle_right);
        rightHandle.setTag("iv_right");
        rightParams = new LayoutParams(selectorWidth, selectorWidth);
        rightHandle.setLayoutParams(rightParams);
        rightHandle.setScaleType(ImageView.ScaleType.FIT_XY);

        rightLabel = new TextView(getContext());
        RelativeLayout.LayoutParams rightLabelParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightLabelParams.topMargin = DisplayUtils.dp2px(getContext(), 8);
        rightLabel.setLayoutParams(rightLabelParams);
        rightLabel.setTextColor(Color.WHITE);
        rightLabel.setText("");
        rightLabel.setVisibility(View.GONE);

        setLightTypeface(rightLabel);

        dragView = new DragView(getContext());
        LayoutParams dragParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dragView.setLayoutParams(dragParams);

        RelativeLayout dragParent = new RelativeLayout(getContext());
        LayoutParams dragParentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        dragParent.setLayoutParams(dragParentParams);
        addView(dragParent);

        ticksContainer = new RelativeLayout(getContext());
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ticksContainer.setLayoutParams(layoutParams);

        thumbnailContainer = new RelativeLayout(getContext());
        thumbnailContainer.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dragView.addView(rightHandle);
        dragView.addView(leftHandle);

        addView(thumbnailContainer);
        addView(ticksContainer);
        addView(rightLabel);
        addView(leftLabel);

        dragView.setVisibility(GONE);
        dragView.setClipChildren(false);
        addView(dragView);
    }

    /**
     * Returns 0 with no items or before the first block. Otherwise it finds the first block whose
     * end plus minGap lies before progress, with progress before the next block's start (or within
     * totalProgress for the last block). It returns -1 inside or too close to a block. For
     * example, with blocks 1000 to 2000 and 5000 to 6000, progress 3000 gives 2100 and 2050 gives
     * -1.
     */
    public int gapStart(int progress) {
        int pos = -1;
        if (progress < 0) {
            return -1;
        }
        if (items.size() == 0) {
            return 0;
        }
        for (int i = 0; i < items.size(); i++) {
            if (i == 0 && items.get(i).start > progress) {
                pos = 0;
                break;
            }
            if (items.get(i).end + minGap < progress && (i < items.size() - 1 ? items.get(i + 1).start > progress : progress <= totalProgress)) {
                pos = items.get(i).end + minGap;
                break;
            }
        }
        return pos;
    }

    public void releasePlayer() {
        if (player != null) {
            player = null;
        }
    }

    /**
     * Both bounds are inclusive; the first matching item in list order wins, so at a shared
     * boundary the earlier-sorted block is returned.
     */
    public String textAt(int progress) {
        if (progress < 0 || progress > totalProgress) {
            return "";
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).start <= progress && items.get(i).end >= progress) {
                return items.get(i).text;
            }
        }
        return "";
    }


    /**
     * Replaces the project's whole subtitle list, giving every item id -1 and the style currently
     * chosen in SubtitleStyleView.
     */
    public void saveSubtitles() {
        ArrayList<com.iqiyi.snap.ui.edit.editor.model.SubtitleItem> stickers = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            stickers.add(new com.iqiyi.snap.ui.edit.editor.model.SubtitleItem(items.get(i).start, items.get(i).end, items.get(i).text,
                    items.get(i).filePath, -1, SubtitleStyleView.currentStyle));
        }
        VideoEditProject.getInstance().setSubtitles(stickers);
    }

    public void clearSelection() {
        // Only acts when something is selected; it assumes selectedIndex is still a valid
        // position.
        if (selectedIndex >= 0) {
            items.get(selectedIndex).view.setBackgroundResource(R.drawable.bg_subtitle_unselected);
            dragView.setVisibility(GONE);
            selectedIndex = -1;
        }
    }

    public boolean hasTextAt(int progress) {
        if (progress < 0 || progress > totalProgress) {
            return false;
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).start <= progress && items.get(i).end >= progress) {
                return true;
            }
        }
        return false;
    }

    /**
     * Items are rendered one after another; each filePath points to its new file before the
     * posted runnable has rendered it.
     */
    public void refreshThumbnails() {
        // Works on a copy, so adding or removing items while the chain is still running does not
        // shift its indices.
        refreshThumbnail(new ArrayList<>(items), 0);
    }

    private void refreshThumbnail(final List<SubtitleItem> pending, final int index) {
        if (index >= pending.size()) {
            return;
        }
        SubtitleItem current = pending.get(index);
        String textFilePath = thumbnailPath(current.start);
        setTextOrDefault(subtitleText, current.text);
        subtitleText.requestLayout();
        // The save runnable is posted before the next step, so it runs after this text has been
        // laid out. Each following item is queued behind it, so one render finishes before the
        // next text replaces it.
        subtitleText.post(new SubtitleMessageRunnable(SubtitleEditView.this, textFilePath));
        current.filePath = textFilePath;
        subtitleText.post(() -> refreshThumbnail(pending, index + 1));
    }

    public void removeItem(int position) {
        // Invalid positions change nothing except clearing the selection below.
        if (position < items.size() && position >= 0) {
            dragView.setVisibility(GONE);
            TextView view = items.get(position).view;
            // Detaches the block from whichever parent holds it before dropping it from the list.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            items.remove(position);
            for (int i = 0; i < items.size(); i++) {
                items.get(i).view.setTag(i);
            }
            dragView.requestLayout();
        }
        // Cleared in every case, since the removed item or the renumbered tags may no longer match
        // the old index.
        selectedIndex = -1;
    }

    public int getSelectPosition() {
        return selectedIndex;
    }

    public String getSelectedText() {
        if (selectedIndex >= 0 && selectedIndex < items.size()) {
            return items.get(selectedIndex).text;
        }
        return "";
    }

    public void setFragment(BaseUiFragment baseUiFragment) {
        this.fragment = baseUiFragment;
    }

    /**
     * Must be set before setTotalProgress, which reads itemWidth to compute totalWidth.
     */
    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setTotalProgress(int duration) {
        totalProgress = duration;
        // For example, 10000 ms at 100 px per slot gives 20 slots and 2000 px.
        totalWidth = (int) (totalProgress / 500f * itemWidth);
    }

}
