/*
 * Lays out a horizontal timeline for placing background music over a video, and keeps each clip in
 * step with the editing engine reached through playbackController.editor. The timeline has one
 * thumbnail tile and time label per 500 ms, music clip bars, a drag overlay with handles, and
 * floating setting bars. Milliseconds and pixels are converted with progressToOffset, progressToX
 * and offsetToProgress, which all depend on totalWidth from setTotalProgress. If setItemWidth and
 * setTotalProgress have not run before bindPlayback builds the ticks and reloads saved tracks,
 * every clip and tick collapses to the screen midpoint. The clips list is kept sorted and each
 * clip view's tag holds its list index, which the click handler turns into selectedIndex.
 * setFragment, setScrollView and bindSettingViews supply the callback, scroll position and
 * floating panels that the selection and panel code reads later.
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

import app.evneria.EvneRiaManager;
import app.evneria.EditSession;
import app.evneria.MediaInfoHolder;
import app.evneria.Previewer;
import app.editor.subtitle.VideoEditProject;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.DragView;
import com.iqiyi.snap.ui.edit.editor.model.EditState;
import com.iqiyi.snap.ui.edit.editor.model.MusicTrack;
import com.iqiyi.snap.ui.edit.editor.model.VideoClip;
import com.iqiyi.snap.ui.home.view.ThrottledClickListener;
import com.iqiyi.snap.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class MusicEditView extends RelativeLayout {
    /**
     * Minimum music clip length in milliseconds; canAddMusicAt and setSelectedMusicStartTime
     * enforce the same 3000 ms bound.
     */
    private final int minClipDuration = 3000;
    /**
     * Gap in milliseconds between neighbouring clips; it matches the 100 ms that findGapEnd keeps
     * on each side of a clip.
     */
    private final int clipMargin = 100;
    RelativeLayout labelLayer;
    ImageView leftHandle;
    ImageView rightHandle;
    TextView startTimeText;
    TextView endTimeText;
    RelativeLayout musicSettingButtons;
    RelativeLayout.LayoutParams leftHandleParams;
    RelativeLayout.LayoutParams rightHandleParams;
    /**
     * Fragment that receives logObtainMessage calls with numeric codes when a clip is selected or
     * removed, or when setting bars change visibility.
     */
    BaseUiFragment callback;
    /**
     * Timeline length in milliseconds. The non-zero default keeps the division in progressToOffset
     * finite before setTotalProgress is called.
     */
    int totalDuration = 1000;
    /**
     * Pixel width of one 500 ms tile. setTotalProgress derives totalWidth from it as totalDuration
     * / 500 * itemWidth.
     */
    int itemWidth = 100;
    private int screenWidth;
    /**
     * Pixel width of the whole timeline, not counting the half-screen padding that progressToX
     * adds on the left.
     */
    private int totalWidth = 0;
    private HorizontalScrollView scrollView;
    private EditSession playbackController;
    private View videoSettingLayout;
    private RelativeLayout frameLayer;
    private DragView dragView;
    private RelativeLayout trackLayout;
    private RelativeLayout videoVolumeButton;
    private ThrottledClickListener videoVolumeListener;
    private ThrottledClickListener musicVolumeListener;
    private ThrottledClickListener clipListener;
    private ThrottledClickListener deleteListener;
    View videoSettingPanel;
    View musicSettingPanel;
    View musicSettingLayout;
    private RelativeLayout volumeButton;
    private RelativeLayout clipButton;
    private RelativeLayout deleteButton;
    private ImageView videoSelectedImage;
    /**
     * Index into clips of the selected music clip, or -1 for none. It matches the selected view's
     * tag because tags are renumbered after every sort and removal.
     */
    int selectedIndex = -1;

    /**
     * Pairs a MusicTrack holding the clip's times, volume, file and engine id with the bar view
     * and name label that draw it on the track.
     */
    public class ClipItem implements Cloneable {
        public MusicTrack clip = new MusicTrack();
        public View view;
        public TextView nameText;

        /**
         * Copies the timing and media values into the fresh MusicTrack. The view and label are
         * kept by reference.
         */
        public ClipItem(int from, int to, String name, int duration, int startTime, int volume, View view, TextView nameText,
                String filePath, int id) {
            this.clip.from = from;
            this.clip.to = to;
            this.clip.name = name;
            this.nameText = nameText;
            this.view = view;
            this.clip.filePath = filePath;
            this.clip.id = id;
            this.clip.duration = duration;
            this.clip.startTime = startTime;
            this.clip.volume = volume;
        }

        /**
         * Gives the copy its own cloned MusicTrack, so changing its times or volume leaves the
         * original untouched while both still share the same view. If cloning throws, the error is
         * printed and null or the shallow copy is returned.
         */
        @Override
        public Object clone() {
            ClipItem clip = null;
            try {
                clip = (ClipItem) super.clone();
                clip.clip = (MusicTrack) this.clip.clone();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return clip;
        }
    }

    public MusicEditView(Context context) {
        this(context, null);
    }

    public MusicEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so init builds the child views once however the view is
     * created.
     */
    public MusicEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private int dpToPx(float dp) {
        return DisplayUtils.dpToPx(getContext(), dp);
    }

    /**
     * The body is empty, so calls only build their message strings.
     */
    void log(String content) {
    }

    /**
     * Orders clips with SegmentStartComparator and does nothing for a null list.
     */
    private static void sortClips(List<ClipItem> clips) {
        if (null == clips) {
            return;
        }
        Collections.sort(clips, new SegmentStartComparator());
    }

    /**
     * Kept sorted by sortClips after each add. findGapEnd relies on that order, and so does the
     * tag-based selection.
     */
    public final ArrayList<ClipItem> clips = new ArrayList<ClipItem>();
    /**
     * Tile image for each tick, keyed by the tick's time in milliseconds (0, 500, 1000, ...).
     * showVideoSetting looks tiles up by 500 * index.
     */
    final HashMap<Integer, ImageView> frameViews = new HashMap();
    /**
     * Load state for each tick, in time order. loadFrame marks an entry enabled and not locked
     * when it requests the image, and allFramesLoaded counts any such entry as still pending.
     */
    private final ArrayList<EditState> frameInfos = new ArrayList();
    /**
     * Video segments on the timeline. thumbWidth is used as each segment's current volume and
     * thumbHeight as the saved volume that setVideoMute restores.
     */
    final ArrayList<VideoClip> videoSegments = new ArrayList();

    /**
     * Creates a clip bar and registers the clip with the engine when it has no id yet. With
     * totalDuration 10000 and itemWidth 100, totalWidth is 2000, so from 2000 to 5000 gives a bar
     * 600 px wide starting 400 px plus half the screen width from the left.
     */
    private void addMusicClip(int from, int to, String name, int duration, int startTime, int volume, String filePath, int id, boolean folded,
            boolean showToolbar) {
        log("addMusic:from = " + from + ",to = " + to + ",name = " + name + ",duration = " + duration + ",startTime = " + startTime
                + ",volume = " + volume + ",filePath = " + filePath);
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.view_edit_drag_item, this.trackLayout, false);
        TextView nameText = (TextView) itemView.findViewById(R.id.textView);
        nameText.setText(name);
        // Keeps the clip inside the video.
        if (to > this.totalDuration) {
            to = this.totalDuration;
        }
        // Keeps the clip within the audio file's length. For example, from 1000, to 9000 and
        // duration 5000 make to 6000.
        if (to - from > duration) {
            to = from + duration;
        }
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        // The extra half screen on the left margin lets time 0 sit under the screen centre when
        // the scroll view is at its start.
        params.width = this.progressToOffset(to - from);
        ((RelativeLayout.LayoutParams) itemView.getLayoutParams()).leftMargin = this.progressToOffset(from) + this.screenWidth / 2;
        itemView.setBackgroundResource(R.drawable.bg_subtitle_unselected);
        this.trackLayout.addView(itemView);
        // Selection reads the tag at click time rather than capturing an index, because later adds
        // and sorts can move this clip.
        itemView.setOnClickListener(v -> {
            // Clicking the clip that is already selected changes nothing.
            if (this.selectedIndex == (Integer) itemView.getTag()) {
                return;
            }
            this.selectedIndex = (Integer) itemView.getTag();
            if (this.callback != null) {
                this.callback.logObtainMessage(102102, this.selectedIndex);
            }
            // Time labels and handles are hidden while the drag overlay is attached to this item.
            this.startTimeText.setVisibility(View.GONE);
            this.endTimeText.setVisibility(View.GONE);
            this.leftHandle.setVisibility(View.INVISIBLE);
            this.rightHandle.setVisibility(View.INVISIBLE);
            this.dragView.setVisibility(View.VISIBLE);
            // Posting defers the work until the item has gone through layout, after its new margin
            // and width are applied.
            itemView.post(new AlignSelectionRunnable(this, itemView));
            this.dragView.setCallback(new MusicEditDragCallback(this, itemView));
            // A visibility of 0 is VISIBLE. The music bar sits 32 dp lower when the video bar is
            // showing, because showVideoSetting pushes the track down at the same time.
            if (this.videoSettingLayout.getVisibility() == 0) {
                ((RelativeLayout.LayoutParams) this.musicSettingLayout.getLayoutParams()).topMargin = this.dpToPx(192.0F);
            } else {
                ((RelativeLayout.LayoutParams) this.musicSettingLayout.getLayoutParams()).topMargin = this.dpToPx(160.0F);
            }

            ((RelativeLayout.LayoutParams) this.musicSettingLayout.getLayoutParams()).leftMargin = ((RelativeLayout.LayoutParams) itemView.getLayoutParams()).leftMargin;
            // The bar is placed under the clip's left edge before it is shown.
            this.musicSettingLayout.requestLayout();
            this.musicSettingLayout.setVisibility(View.VISIBLE);
            this.musicSettingLayout.post(new MusicEditRefreshTask(this));
        });
        // Callers pass -Integer.MAX_VALUE for clips not yet known to the engine. The engine id
        // returned here replaces it, and the audio is taken from startTime for to - from ms.
        if (id < 0) {
            id = this.playbackController.editor.addAudioClipAt(filePath, from, to, startTime, startTime + to - from);
        }

        // The new item is appended and then sorted into place by start time.
        this.clips.add(new ClipItem(from, to, name, duration, startTime, volume, itemView, nameText, filePath, id));
        sortClips(this.clips);

        // Renumbers every tag after the sort so each tag equals the item's current list index.
        for (int i = 0; i < this.clips.size(); ++i) {
            this.clips.get(i).view.setTag(i);
        }

        // Simulates a tap so a newly added clip opens selected with its setting bar.
        if (showToolbar) {
            itemView.callOnClick();
        }

    }

    /**
     * Reads the times back from the item's pixel position rather than from its MusicTrack. The end
     * time is rounded to the nearest 10 ms, so 5234 shows as 5230.
     */
    void updateTimeLabels(View itemView) {
        int x = ((RelativeLayout.LayoutParams) itemView.getLayoutParams()).leftMargin;
        int start = this.offsetToProgress(x);
        this.startTimeText.setText(this.formatTime(start));
        int timeRight = this.offsetToProgress(x + itemView.getWidth());
        int end = Math.round((float) timeRight / 10.0F) * 10;
        this.endTimeText.setText(this.formatTime(end));
        ((RelativeLayout.LayoutParams) this.startTimeText.getLayoutParams()).leftMargin = x - this.startTimeText.getWidth() / 2;
        ((RelativeLayout.LayoutParams) this.endTimeText.getLayoutParams()).leftMargin = x + itemView.getWidth() - this.endTimeText.getWidth()
                / 2;
        this.startTimeText.requestLayout();
        this.endTimeText.requestLayout();
    }

    /**
     * Does nothing without an engine or without a tick. Otherwise it marks the tick as requested
     * and asks the previewer for the frame asynchronously.
     */
    final void loadFrame(EditState info, int index) {
        EditSession controller = this.playbackController;
        if (controller == null) {
            return;
        }
        if (info == null) {
            return;
        }
        log("getFrame:frameInfo.progress = " + info.value);
        info.enabled = true;
        info.locked = false;
        // The callback gets the tick's state object and index so it can fill in the matching tile
        // when the frame arrives.
        controller.previewer.getFrame(info.value,new MusicFrameCallback(this, info, index));
    }

    /**
     * Formats as minutes:seconds.tenths. For example, 83450 ms gives "1:23.4".
     */
    final String formatTime(int progress) {
        return String.format("%d:%02d.%d", progress / 60000, progress / 1000 % 60, progress / 100 % 10);
    }

    /**
     * Scales a time span linearly onto totalWidth. With totalWidth 2000 and totalDuration 10000,
     * 3000 ms becomes 600 px. Float math avoids int overflow in the product, and the cast
     * truncates toward zero.
     */
    final int progressToOffset(int progress) {
        int offset = (int) ((float) this.totalWidth * 1.0F * (float) progress / (float) this.totalDuration);
        this.log("getOffect:progress = " + progress + ",offset = " + offset);
        return offset;
    }

    /**
     * Builds the handles, time labels, drag overlay and the frame and label layers. RelativeLayout
     * draws children in the order they were added, so the order of addView calls sets what sits on
     * top.
     */
    private void initViews() {
        int dragButtonWidth = this.dpToPx(20.0F);
        this.leftHandle = new ImageView(this.getContext());
        this.leftHandle.setImageResource(R.drawable.ic_edit_drag_left);
        this.leftHandleParams = new RelativeLayout.LayoutParams(dragButtonWidth, dragButtonWidth);
        this.leftHandle.setScaleType(ImageView.ScaleType.FIT_XY);
        this.leftHandle.setLayoutParams(this.leftHandleParams);
        this.leftHandle.setTag("iv_left");
        this.startTimeText = new TextView(this.getContext());
        RelativeLayout.LayoutParams paramsLeftTime = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramsLeftTime.topMargin = this.dpToPx(8.0F);
        this.startTimeText.setLayoutParams(paramsLeftTime);
        this.startTimeText.setTextColor(Color.WHITE);
        this.startTimeText.setText("");
        this.startTimeText.setVisibility(View.GONE);
        this.setLightTypeface(this.startTimeText);
        this.rightHandle = new ImageView(this.getContext());
        this.rightHandle.setImageResource(R.drawable.ic_edit_drag_right);
        this.rightHandle.setTag("iv_right");
        this.rightHandleParams = new RelativeLayout.LayoutParams(dragButtonWidth, dragButtonWidth);
        this.rightHandle.setLayoutParams(this.rightHandleParams);
        this.rightHandle.setScaleType(ImageView.ScaleType.FIT_XY);
        this.endTimeText = new TextView(this.getContext());
        RelativeLayout.LayoutParams paramsRightTime = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramsRightTime.topMargin = this.dpToPx(8.0F);
        this.endTimeText.setLayoutParams(paramsRightTime);
        this.endTimeText.setTextColor(Color.WHITE);
        this.endTimeText.setText("");
        this.endTimeText.setVisibility(View.GONE);
        this.setLightTypeface(this.endTimeText);
        this.dragView = new DragView(this.getContext());
        RelativeLayout.LayoutParams paramsDragView = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.dragView.setLayoutParams(paramsDragView);
        this.labelLayer = new RelativeLayout(this.getContext());
        this.labelLayer.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.frameLayer = new RelativeLayout(this.getContext());
        this.frameLayer.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The handles live inside dragView, which initTrackView places in trackLayout, so they
        // share the clip bars' coordinate space.
        this.dragView.addView(this.rightHandle);
        this.dragView.addView(this.leftHandle);
        this.addView(this.frameLayer);
        this.addView(this.labelLayer);
        this.addView(this.endTimeText);
        this.addView(this.startTimeText);
        this.dragView.setVisibility(View.GONE);
        // Lets the handles draw outside dragView's bounds.
        this.dragView.setClipChildren(false);
    }

    /**
     * Inverse of progressToX. It removes the half-screen padding first; with screenWidth 1080, x
     * 940, totalWidth 2000 and totalDuration 10000, the offset is 400 px and the result is 2000
     * ms.
     */
    final int offsetToProgress(int offset) {
        return (int) ((float) (offset - this.screenWidth / 2) * 1.0F / (float) this.totalWidth * (float) this.totalDuration);
    }

    /**
     * The bar's buttons get the listeners stored in fields, so init has to create those listeners
     * before calling this.
     */
    private void initMusicSettingView() {
        this.musicSettingLayout = LayoutInflater.from(this.getContext()).inflate(R.layout.view_edit_music_setting, this, false);
        this.musicSettingButtons = (RelativeLayout) this.musicSettingLayout.findViewById(R.id.rl_musicSetting);
        this.clipButton = (RelativeLayout) this.musicSettingLayout.findViewById(R.id.rl_musicClipBtn);
        this.volumeButton = (RelativeLayout) this.musicSettingLayout.findViewById(R.id.rl_musicVolumeBtn);
        this.deleteButton = (RelativeLayout) this.musicSettingLayout.findViewById(R.id.rl_musicDeleteBtn);
        this.clipButton.setOnClickListener(this.clipListener);
        this.volumeButton.setOnClickListener(this.musicVolumeListener);
        this.deleteButton.setOnClickListener(this.deleteListener);
        this.musicSettingLayout.setVisibility(View.GONE);
        this.addView(this.musicSettingLayout);
    }

    /**
     * Converts a time to an x coordinate in the timeline's content, including the half-screen
     * padding.
     */
    final int progressToX(int progress) {
        int x =  progressToOffset(progress) + this.screenWidth / 2;
        log("getX:progress = " + progress + ", x = " + x);
        return x;
    }

    /**
     * The track starts 104 dp from the top. showVideoSetting moves it to 136 dp and resetSettings
     * to 106 dp.
     */
    private void initTrackView() {
        this.trackLayout = new RelativeLayout(this.getContext());
        RelativeLayout.LayoutParams trackParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        trackParams.topMargin = this.dpToPx(104.0F);
        this.trackLayout.setLayoutParams(trackParams);
        this.trackLayout.addView(this.dragView);
        this.addView(this.trackLayout);
    }

    /**
     * Builds one tile, one state entry and one label per 500 ms, then closes off the area past the
     * video's end.
     */
    private void addTicks() {
        int frameDuration = 500;
        int frameTotal = this.totalDuration;
        // Rounds the total up to a multiple of 500, so 10300 becomes 10500. The inclusive loop
        // then makes 22 ticks, 0 through 10500.
        if (frameTotal % frameDuration > 0) {
            frameTotal = frameTotal / frameDuration * frameDuration + frameDuration;
        }

        int i;
        int x;
        for (i = 0; i <= frameTotal; i += frameDuration) {
            ImageView frame = new ImageView(this.getContext());
            RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(this.itemWidth, this.itemWidth);
            // Leaves a 1 dp gap at the right of a segment's last tile so segment boundaries stay
            // visible.
            if (this.isFrameAtVideoEnd(i)) {
                frame.setPadding(0, 0, this.dpToPx(1.0F), 0);
            }

            frameParams.topMargin = this.dpToPx(40.0F);
            frame.setLayoutParams(frameParams);
            frame.setScaleType(ImageView.ScaleType.CENTER_CROP);
            frame.setTag(i);
            frame.setOnClickListener(new MusicClipClickHandler(this, frame));
            this.frameLayer.addView(frame);
            this.frameViews.put(i, frame);
            this.frameInfos.add(new EditState(i, false, false));
            TextView timeText = new TextView(this.getContext());
            // Whole seconds get an "mm:ss" label, so 65000 shows "01:05". Half-second ticks show a
            // dot.
            String timeValue = i % 1000 == 0 ? String.format("%02d:%02d", i / 60000, i / 1000 % 60) : "·";
            timeText.setText(timeValue);
            this.setLightTypeface(timeText);
            timeText.setTextColor(Color.WHITE);
            timeText.setGravity(Gravity.CENTER);
            timeText.setAlpha(0.4F);
            RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            timeParams.topMargin = this.dpToPx(8.0F);
            timeText.setLayoutParams(timeParams);
            timeText.setGravity(Gravity.CENTER);
            timeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0F);
            // The label stays invisible until the posted runnable, which receives both the label
            // and tile parameters, has run after layout.
            timeText.setVisibility(View.INVISIBLE);
            this.labelLayer.addView(timeText);
            timeText.post(new MusicLayoutRunnable(this, timeParams, i, timeText, frameParams, frame));
        }

        // A dark block half a screen wide starts at the video's end x and covers the tile row past
        // the end, including any part of the rounded-up last tile.
        ImageView endLine = new ImageView(this.getContext());
        RelativeLayout.LayoutParams endParams = new RelativeLayout.LayoutParams(this.screenWidth / 2, this.itemWidth);
        endParams.topMargin = this.dpToPx(40.0F);
        x = this.progressToX(this.totalDuration);
        endParams.leftMargin = x;
        endLine.setLayoutParams(endParams);
        endLine.setBackgroundColor(Color.parseColor("#141414"));
        this.frameLayer.addView(endLine);
        // Requests thumbnails around the start of the timeline.
        this.loadFrames(0);
    }

    /**
     * The first segment in list order whose closed range contains the time decides the answer. The
     * segment's end is rounded up to a tile index, and the result is true when the time's tile is
     * the one just before it. For a segment 0..2300, the end index is 5 and time 2000 has index 4,
     * so the result is true.
     */
    private boolean isFrameAtVideoEnd(int time) {
        for (int i = 0; i < this.videoSegments.size(); ++i) {
            int start = this.videoSegments.get(i).frameTime;
            int end = this.videoSegments.get(i).getDuration() + start;

            if (time < start) {
                continue;
            }

            if (time > end) {
                continue;
            }

            return (end % 500 != 0 ? end / 500 + 1 : end / 500) - time / 500 == 1;
        }
        return false;
    }

    /**
     * Inflates the video setting bar hidden and wires its volume button to the same listener that
     * bindSettingViews puts on the floating video panel.
     */
    private void initVideoSettingView() {
        this.videoSettingLayout = LayoutInflater.from(this.getContext()).inflate(R.layout.view_edit_music_video_setting, this, false);
        this.videoSelectedImage = (ImageView) this.videoSettingLayout.findViewById(R.id.iv_videoSelected);
        this.videoVolumeButton = (RelativeLayout) this.videoSettingLayout.findViewById(R.id.rl_videoVolume);
        this.videoVolumeButton.setOnClickListener(this.videoVolumeListener);
        this.videoSettingLayout.setVisibility(View.GONE);
        this.addView(this.videoSettingLayout);
    }

    /**
     * Index into videoSegments of the segment chosen by showVideoSetting, or -1 after
     * resetSettings.
     */
    int selectedVideoIndex = -1;

    /**
     * Highlights the tiles of the segment containing the given time and shows the video bar above
     * them. Both ends are rounded up to tile indexes, so a segment 2300..6000 covers tiles 5
     * through 11, which is 7 tiles starting at the 2500 ms tile.
     */
    final void showVideoSetting(int progress) {
        this.log("showVideoSetting:mills = " + progress);
        int startIndex = 0;
        int endIndex = 0;

        for (int i = 0; i < this.videoSegments.size(); ++i) {
            int start = this.videoSegments.get(i).frameTime;
            int end = this.videoSegments.get(i).getDuration() + start;
            if (progress < start) {
                continue;
            }
            if (progress > end) {
                continue;
            }
            if (start % 500 != 0) {
                startIndex = start / 500 + 1;
            } else {
                startIndex = start / 500;
            }
            if (end % 500 != 0) {
                endIndex = end / 500 + 1;
            } else {
                endIndex = end / 500;
            }

            this.selectedVideoIndex = i;
            break;
        }

        // When no segment matches, endIndex stays 0 and nothing is shown. endIndex <
        // frameViews.size() makes sure the tile at 500 * startIndex exists.
        if (endIndex > 0 && startIndex < endIndex && endIndex < this.frameViews.size()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.frameViews.get(500 * startIndex).getLayoutParams();
            RelativeLayout.LayoutParams parent = (RelativeLayout.LayoutParams) this.videoSettingLayout.getLayoutParams();
            parent.leftMargin = params.leftMargin;
            parent.topMargin = params.topMargin;
            this.videoSelectedImage.getLayoutParams().height = params.height;
            int timeOffset = 500;
            // The last tile of the last segment is only partly inside the video. With
            // totalDuration 10300 and itemWidth 100, that tile counts as 60 px instead of 100.
            if (this.selectedVideoIndex == this.videoSegments.size() - 1 && this.totalDuration % timeOffset != 0) {
                ViewGroup.LayoutParams imageParams = this.videoSelectedImage.getLayoutParams();
                int remainWidth = this.itemWidth * (this.totalDuration % timeOffset) / timeOffset;
                imageParams.width = remainWidth + this.itemWidth * (endIndex - startIndex - 1);
            } else {
                this.videoSelectedImage.getLayoutParams().width = this.itemWidth * (endIndex - startIndex);
            }
            this.videoSettingLayout.setLayoutParams(parent);
            this.videoSettingLayout.setVisibility(View.VISIBLE);
            ((RelativeLayout.LayoutParams) this.trackLayout.getLayoutParams()).topMargin = this.dpToPx(136.0F);
            this.videoSettingLayout.requestLayout();
            this.trackLayout.requestLayout();
            // Pins the bars that were just shown to the visible area if they start off-screen.
            this.updateSettingViews();
        }

    }

    /**
     * screenWidth is read first because every pixel conversion uses it. The listeners are created
     * before initMusicSettingView attaches them, and the order of the init calls sets the drawing
     * order of the layers.
     */
    private void init() {
        this.log("init()");
        this.screenWidth = DisplayUtils.getScreenWidth(this.getContext());
        RelativeLayout rootLayout = new RelativeLayout(this.getContext());
        rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        rootLayout.setOnClickListener(new PrimaryActionClick(this));
        this.videoVolumeListener = new MusicItemIdClick(this);
        this.clipListener = new CopyMusicItemClick(this);
        this.musicVolumeListener = new EditMusicItemClick(this);
        this.deleteListener = new SelectMusicClick(this);
        this.addView(rootLayout);
        this.initMusicSettingView();
        this.initViews();
        this.initTrackView();
        this.initVideoSettingView();
    }

    /**
     * Returns false as soon as any tick is requested but not yet locked. With no ticks, the result
     * is true.
     */
    private boolean allFramesLoaded() {
        boolean loaded = true;

        for (int i = 0; i < this.frameInfos.size(); ++i) {
            if (this.frameInfos.get(i).enabled && !this.frameInfos.get(i).locked) {
                loaded = false;
                break;
            }
        }

        return loaded;
    }

    /**
     * Moves the track back to 106 dp and hides all four bars and panels. The panels come from
     * bindSettingViews, so that must have run first.
     */
    private void resetSettings() {
        ((RelativeLayout.LayoutParams) this.trackLayout.getLayoutParams()).topMargin = this.dpToPx(106.0F);
        this.videoSettingLayout.setVisibility(View.GONE);
        this.musicSettingLayout.setVisibility(View.GONE);
        this.videoSettingPanel.setVisibility(View.GONE);
        this.musicSettingPanel.setVisibility(View.GONE);
        this.selectedVideoIndex = -1;
        this.selectedIndex = -1;
    }

    /**
     * Pushes the selected clip's timeline range and its source range to the engine. The source
     * range runs from startTime for to - from ms. Out-of-range selections, including -1, are
     * ignored.
     */
    final void updateMusicClip() {
        int selectedMusicPosition = this.getSelectedMusicPosition();
        if (selectedMusicPosition < this.clips.size() && selectedMusicPosition >= 0) {
            int from = this.clips.get(selectedMusicPosition).clip.from;
            int to = this.clips.get(selectedMusicPosition).clip.to;
            int startTime = this.clips.get(selectedMusicPosition).clip.startTime;
            this.playbackController.editor.modifyAudioClip(this.clips.get(selectedMusicPosition).clip.id, from, to, startTime,startTime + to- from);
        }
    }

    /**
     * Keeps the music controls reachable while scrolling. A full-height visibility check of 0
     * means VISIBLE; the bar is lowered when the video bar is also shown.
     */
    final void updateMusicSettingView() {
        if (this.musicSettingLayout.getVisibility() == 0) {
            this.log("updateMusicSettingView()");
            if (this.videoSettingLayout.getVisibility() == 0) {
                ((RelativeLayout.LayoutParams) this.musicSettingLayout.getLayoutParams()).topMargin = this.dpToPx(192.0F);
                this.musicSettingLayout.requestLayout();
            }

            // When the bar's left edge has scrolled past the viewport's left side, the floating
            // panel is pinned at x 0 at the same height.
            if (this.scrollView.getScrollX() > ((RelativeLayout.LayoutParams) this.musicSettingLayout.getLayoutParams()).leftMargin) {
                ((RelativeLayout.LayoutParams) this.musicSettingPanel.getLayoutParams()).topMargin = ((RelativeLayout.LayoutParams) this.musicSettingLayout.getLayoutParams()).topMargin;
                ((RelativeLayout.LayoutParams) this.musicSettingPanel.getLayoutParams()).leftMargin = 0;
                this.musicSettingPanel.requestLayout();
                this.musicSettingPanel.post(new MusicShowRunnable(this));
            } else if (this.scrollView.getScrollX() < ((RelativeLayout.LayoutParams) this.musicSettingLayout.getLayoutParams()).leftMargin - this.screenWidth + this.musicSettingPanel.getWidth()) {
                ((RelativeLayout.LayoutParams) this.musicSettingPanel.getLayoutParams()).topMargin = ((RelativeLayout.LayoutParams) this.musicSettingLayout.getLayoutParams()).topMargin;
                ((RelativeLayout.LayoutParams) this.musicSettingPanel.getLayoutParams()).leftMargin = this.screenWidth - this.musicSettingPanel.getWidth();
                this.musicSettingPanel.requestLayout();
                this.musicSettingPanel.post(new MusicShowRunnable(this));
            } else {
                this.musicSettingButtons.setVisibility(View.VISIBLE);
                this.musicSettingPanel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same pinning logic as the music bar, applied to the video volume control.
     */
    private void updateVideoSettingView() {
        if (this.videoSettingLayout.getVisibility() == 0) {
            this.log("updateVideoSettingView()");
            if (this.scrollView.getScrollX() > ((RelativeLayout.LayoutParams) this.videoSettingLayout.getLayoutParams()).leftMargin) {
                this.videoVolumeButton.setVisibility(View.GONE);
                // Returns early if the panel is already pinned left and visible, so repeated
                // scroll updates don't keep re-laying it out and re-posting.
                if (((RelativeLayout.LayoutParams) this.videoSettingPanel.getLayoutParams()).leftMargin == 0 && this.videoSettingPanel.getVisibility() == 0) {
                    return;
                }

                ((RelativeLayout.LayoutParams) this.videoSettingPanel.getLayoutParams()).leftMargin = 0;
                this.videoSettingPanel.requestLayout();
                this.videoSettingPanel.post(new ShowViewRunnable(this));
            } else if (this.scrollView.getScrollX() < ((RelativeLayout.LayoutParams) this.videoSettingLayout.getLayoutParams()).leftMargin - this.screenWidth + this.videoSettingPanel.getWidth()) {
                this.videoVolumeButton.setVisibility(View.GONE);
                // The same early return, for a panel already pinned to the right edge.
                if (((RelativeLayout.LayoutParams) this.videoSettingPanel.getLayoutParams()).leftMargin == this.screenWidth - this.videoSettingPanel.getWidth() && this.videoSettingPanel.getVisibility() == 0) {
                    return;
                }

                ((RelativeLayout.LayoutParams) this.videoSettingPanel.getLayoutParams()).leftMargin = this.screenWidth - this.videoSettingPanel.getWidth();
                this.videoSettingPanel.requestLayout();
                this.videoSettingPanel.post(new ShowViewRunnable(this));
            } else {
                this.videoVolumeButton.setVisibility(View.VISIBLE);
                this.videoSettingPanel.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Loads the light font from assets on each call and applies it. A null view is skipped.
     */
    private void setLightTypeface(TextView textView) {
        if (textView != null) {
            Typeface typeface = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/Gilroy-Light.otf");
            textView.setTypeface(typeface);
        }
    }

    /**
     * Removes from the last index down, so each index passed to removeMusic is still valid while
     * earlier items remain in place.
     */
    public void removeAllMusic() {
        for (int i = this.clips.size() - 1; i >= 0; --i) {
            this.removeMusic(i);
        }
    }

    /**
     * Reads the audio length from the file's media info and gives up if none is found. The new
     * clip starts at the beginning of the audio at volume 100. The negative id makes addMusicClip
     * register it with the engine.
     */
    public void addMusic(int from, int to, String name, String filePath, boolean isOld, boolean showToolbar) {
        MediaInfoHolder mediaInfo = EvneRiaManager.getMediaInfo(filePath);
        if (mediaInfo == null) {
            return;
        }
        this.addMusicClip(from, to, name, mediaInfo.audio.duration, 0, 100, filePath,
        		-Integer.MAX_VALUE, isOld, showToolbar);
    }

    /**
     * Keeps the engine handle, then builds the ticks; this needs totalDuration and itemWidth to be
     * set already. Saved tracks are re-added as new engine clips without selection.
     */
    public void bindPlayback(EditSession controller) {
        this.playbackController = controller;
        this.addTicks();
        ArrayList<MusicTrack> tracks = VideoEditProject.getInstance().getMusics();
        if (tracks != null && tracks.size() > 0) {
            for (int i = 0; i < tracks.size(); ++i) {
                MusicTrack track = tracks.get(i);
                this.addMusicClip(track.from, track.to, track.name, track.duration, track.startTime, track.volume, track.filePath,
                		-Integer.MAX_VALUE, true, false);

            }

            // A single engine-wide music volume is used, taken from the first saved track.
            controller.editor.setAudioVolume(tracks.get(0).volume);
        }

    }

    /**
     * True only when the point lies inside the video and the free gap starting there lasts at
     * least 3000 ms. With one clip at 5000..8000, point 1000 has a gap ending at 4900, so it
     * passes. A point inside a clip makes findGapEnd return -1 and fails.
     */
    public boolean canAddMusicAt(int point) {
        if (point < 0) {
            return false;
        }

        if (point > this.totalDuration) {
            return false;
        }

        int next = this.findGapEnd(point);
        if (next > this.totalDuration) {
            return false;
        }
        return next - point >= 3000;
    }

    /**
     * Returns where the free space starting at time ends, stopping 100 ms before the next clip, or
     * -1 when time falls inside a clip or its 100 ms margin. With clips 2000..4000 and 6000..9000
     * and totalDuration 10000: time 500 gives 1900, 5000 gives 5900, 9500 gives 10000, and 3000
     * gives -1.
     */
    public int findGapEnd(int time) {
        if (time < 0) {
            return this.totalDuration;
        }
        if (this.clips.size() == 0) {
            return this.totalDuration;
        }
        for (int i = 0; i < this.clips.size(); ++i) {
            // Time before the first clip's margin returns that margin.
            if (i == 0 && this.clips.get(i).clip.from - 100 > time) {
                return (this.clips.get(i).clip.from - 100);
            }

            // Skips clips whose end margin reaches past time.
            if (this.clips.get(i).clip.to + 100 >= time) {
                continue;
            }

            // Past the last clip's margin, the gap runs to the video's end.
            if (i >= this.clips.size() - 1) {
                if (time <= this.totalDuration)
                    return this.totalDuration;
            } else if (this.clips.get(i + 1).clip.from - 100 >= time) {
                return this.clips.get(i + 1).clip.from - 100;
            }
        }

        return -1;
    }

    /**
     * Loads thumbnails one at a time while playback is paused and no request is pending. It finds
     * the last requested tick whose next tick hasn't been requested and requests that next tick,
     * extending the loaded run by one tile per call.
     */
    public void loadNextFrame() {
        EditSession controller = this.playbackController;
        if (controller != null) {
            if (controller.previewer.getState() != Previewer.PlayState.Playing && this.allFramesLoaded()) {
                for (int i = this.frameInfos.size() - 1; i >= 0; --i) {
                    if (this.frameInfos.get(i).enabled && i < this.frameInfos.size() - 1 && !this.frameInfos.get(i + 1).enabled) {
                        this.loadFrame(this.frameInfos.get(i + 1), 0);
                        break;
                    }
                }
            }
        }
    }

    /**
     * The floating panels get the same listener objects as the inline bars, so both forms of each
     * button behave the same.
     */
    public void bindSettingViews(View videoSettingPanel, View musicSettingPanel) {
        this.videoSettingPanel = videoSettingPanel;
        this.musicSettingPanel = musicSettingPanel;
        videoSettingPanel.setOnClickListener(this.videoVolumeListener);
        musicSettingPanel.findViewById(R.id.rl_musicClipBtn).setOnClickListener(this.clipListener);
        musicSettingPanel.findViewById(R.id.rl_musicVolumeBtn).setOnClickListener(this.musicVolumeListener);
        musicSettingPanel.findViewById(R.id.rl_musicDeleteBtn).setOnClickListener(this.deleteListener);
    }

    public void refresh() {
        this.updateSettingViews();
    }

    /**
     * Rounds the offset down to a tick and requests up to 6 ticks forward, starting with that
     * tick, and up to 5 back. Offset 2730 covers 2500 through 5000 forward and 2000 down to 0
     * backward. Ticks already requested are skipped unless they are marked changed.
     */
    public void loadFrames(int offset) {
        this.log("getFrames:progress = " + offset);
        if (this.playbackController == null) {
            return;
        }

        int i;
        for (i = 0; i < 6; ++i) {
            int progress = offset / 500 * 500 + i * 500;
            EditState info = this.findFrame(progress);
            if (info != null && info.enabled && !info.changed) {
                continue;
            }

            // Stops at ticks past the video's end. A missing tick that is still in range is passed
            // to loadFrame as null, which ignores it.
            if (progress > this.totalDuration) {
                break;
            }
            this.loadFrame(info, 0);
        }

        for (i = 1; i < 6; ++i) {
            int progress = offset / 500 * 500 - i * 500;
            // Backward requests stop at time 0.
            if (progress < 0) {
                break;
            }

            EditState info = this.findFrame(progress);
            if (info == null || !info.enabled) {
                this.loadFrame(info, 0);
            }
        }

    }

    /**
     * Linear search by exact tick time; returns null for times that aren't multiples of 500 or are
     * past the last tick.
     */
    public EditState findFrame(int progress) {
        for (int i = 0; i < this.frameInfos.size(); ++i) {
            if (this.frameInfos.get(i).value == progress) {
                return this.frameInfos.get(i);
            }
        }

        return null;
    }

    /**
     * Stores copies of the clips in the project with id -1, so engine ids are not persisted and
     * bindPlayback registers the clips again. The first segment's volume is applied through the
     * project's engine.
     */
    public void saveMusic() {
        ArrayList<MusicTrack> temp = new ArrayList();

        for (int i = 0; i < this.clips.size(); ++i) {
            temp.add(new MusicTrack((this.clips.get(i)).clip.from, (this.clips.get(i)).clip.to, (this.clips.get(i)).clip.name,
                    (this.clips.get(i)).clip.duration, (this.clips.get(i)).clip.startTime, (this.clips.get(i)).clip.filePath,
                    -1, (this.clips.get(i)).clip.volume));
        }

        VideoEditProject.getInstance().setMusics(temp);
        if (this.videoSegments.size() > 0) {
            VideoEditProject.getInstance().getEngine().editor.setVideoVolume(this.videoSegments.get(0).thumbWidth);
        }

    }

    /**
     * Returns the name of the first clip, in start order, whose inclusive range contains the time,
     * or "" when there is none or the time is outside the video.
     */
    public String getMusicNameAt(int time) {
        if (time < 0) {
            return "";
        }

        if (time > this.totalDuration) {
            return "";
        }

        for (int i = 0; i < this.clips.size(); ++i) {
            if ((this.clips.get(i)).clip.from <= time && (this.clips.get(i)).clip.to >= time) {
                return (this.clips.get(i)).clip.name;
            }
        }

        return "";
    }

    /**
     * The engine has one music volume, taken from the first clip; setMusicVolume keeps all clip
     * volumes equal.
     */
    public void applyMusicVolume() {
        if (this.clips != null && this.clips.size() > 0) {
            this.playbackController.editor.setAudioVolume((this.clips.get(0)).clip.volume);
        }

    }

    /**
     * Restores the selected bar's unselected background and hides the drag overlay, then always
     * resets the setting bars and selection.
     */
    public void deselect() {
        if (this.selectedIndex >= 0) {
            (this.clips.get(this.selectedIndex)).view.setBackgroundResource(R.drawable.bg_subtitle_unselected);
            this.dragView.setVisibility(View.GONE);
            this.selectedIndex = -1;
        }

        this.resetSettings();
    }

    /**
     * Inclusive range check, so a clip's exact start and end both count.
     */
    public boolean hasMusicAt(int time) {
        if (time >= 0) {
            if (time <= this.totalDuration) {
                for (int i = 0; i < this.clips.size(); ++i) {
                    if ((this.clips.get(i)).clip.from <= time && (this.clips.get(i)).clip.to >= time) {
                        return true;
                    }
                }

            }
        }
        return false;
    }

    /**
     * Applies the first segment's current volume; setVideoVolume and setVideoMute keep all
     * segments equal.
     */
    public void applyVideoVolume() {
        if (this.videoSegments != null && this.videoSegments.size() > 0) {
            this.playbackController.editor.setVideoVolume((this.videoSegments.get(0)).thumbWidth);
        }

    }

    /**
     * The setting bars are hidden and the selection is cleared even for an invalid index. For a
     * valid one, the bar view and engine track are removed, and later items are renumbered so
     * their tags still match their indexes. The fragment is notified in both cases, so setFragment
     * must have been called.
     */
    public void removeMusic(int clipIndex) {
        this.log("remove : position= " + clipIndex + ",selectedMusicPosition = " + this.selectedIndex);
        this.musicSettingLayout.setVisibility(View.GONE);
        this.musicSettingPanel.setVisibility(View.GONE);
        if (clipIndex < this.clips.size() && clipIndex >= 0) {
            this.dragView.setVisibility(View.GONE);
            View clipView = (this.clips.get(clipIndex)).view;
            if (clipView.getParent() != null) {
                ((ViewGroup) clipView.getParent()).removeView(clipView);
            }

            this.playbackController.editor.removeAudioTrack((this.clips.get(clipIndex)).clip.id);
            this.clips.remove(clipIndex);
            this.dragView.requestLayout();

            for (int i = clipIndex; i < this.clips.size(); ++i) {
                (this.clips.get(i)).view.setTag(i);
            }
        }

        this.selectedIndex = -1;
        callback.logObtainMessage(102101, null);
    }

    /**
     * Returns 0 when there is no music.
     */
    public int getMusicVolume() {
        return this.clips != null && this.clips.size() > 0 ? (this.clips.get(0)).clip.volume : 0;
    }

    /**
     * Returns -1 when nothing is selected.
     */
    public int getSelectedMusicPosition() {
        return this.selectedIndex;
    }

    /**
     * Returns 0 when there are no segments.
     */
    public int getVideoVolume() {
        return this.videoSegments != null && this.videoSegments.size() > 0 ? (this.videoSegments.get(0)).thumbWidth : 0;
    }

    /**
     * After repositioning both bars, tells the fragment whether both are visible at once.
     */
    public void updateSettingViews() {
        this.updateVideoSettingView();
        this.updateMusicSettingView();
        if (this.videoSettingLayout.getVisibility() == 0 && this.musicSettingLayout.getVisibility() == 0) {
            this.callback.logObtainMessage(102106, true);
        } else {
            this.callback.logObtainMessage(102106, false);
        }

    }

    public void setFragment(BaseUiFragment fragment) {
        this.callback = fragment;
    }

    /**
     * totalWidth is only recomputed in setTotalProgress, so a new width takes effect after the
     * next call to it.
     */
    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    /**
     * Negative volumes are ignored. Otherwise every clip gets the same volume before it is sent to
     * the engine.
     */
    public void setMusicVolume(int volume) {
        this.log("setMusicVolume:volume = " + volume);
        if (volume < 0) {
            return;
        } else {
            for (int i = 0; i < this.clips.size(); ++i) {
                (this.clips.get(i)).clip.volume = volume;
            }

            this.playbackController.editor.setAudioVolume(volume);
        }
    }

    public void setScrollView(HorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    /**
     * Sets where playback starts within the selected clip's audio file. At least 3000 ms of audio
     * must remain after it; with a 20000 ms file, 18500 becomes 17000.
     */
    public void setSelectedMusicStartTime(int startTime) {
        if (startTime < 0) {
            return;
        }

        if (this.selectedIndex < 0) {
            return;
        }

        if (this.selectedIndex >= this.clips.size()) {
            return;
        }

        ClipItem clip = this.clips.get(this.selectedIndex);
        if (clip.clip.duration - startTime < 3000) {
            startTime = clip.clip.duration - 3000;
        }

        clip.clip.startTime = startTime;
        // Trims the clip so it doesn't run past the audio's end. With from 1000 and to 8000, to
        // becomes 1000 + 20000 - 17000 = 4000.
        if (clip.clip.to > clip.clip.from + clip.clip.duration - clip.clip.startTime) {
            clip.clip.to = clip.clip.from + clip.clip.duration - clip.clip.startTime;
        }

        ViewGroup.LayoutParams params = clip.view.getLayoutParams();
        params.width = this.progressToOffset(clip.clip.to - clip.clip.from);
        clip.view.requestLayout();
        ((RelativeLayout.LayoutParams) this.rightHandle.getLayoutParams()).leftMargin = this.progressToX(clip.clip.to);
        this.rightHandle.requestLayout();
        ((RelativeLayout.LayoutParams) this.endTimeText.getLayoutParams()).leftMargin = this.progressToX(clip.clip.to)
                - this.endTimeText.getWidth() / 2;
        this.endTimeText.requestLayout();
        this.updateMusicClip();
    }

    /**
     * Scales the timeline at itemWidth pixels per 500 ms. With 10300 ms and itemWidth 100,
     * totalWidth is 2060.
     */
    public void setTotalProgress(int totalProgress) {
        this.totalDuration = totalProgress;
        this.totalWidth = (int) ((float) this.totalDuration / 500.0F * (float) this.itemWidth);
    }

    /**
     * Muting saves each segment's volume into thumbHeight and sets it to 0. Unmuting copies it
     * back. The engine gets the first segment's value, so at least one segment must exist.
     */
    public void setVideoMute(boolean isMute) {
        this.log("setVideoMute:isMute = " + isMute);
        int i;
        if (isMute) {
            for (i = 0; i < this.videoSegments.size(); ++i) {
                this.videoSegments.get(i).thumbHeight = this.videoSegments.get(i).thumbWidth;
                this.videoSegments.get(i).thumbWidth = 0;
            }
        } else {
            for (i = 0; i < this.videoSegments.size(); ++i) {
                this.videoSegments.get(i).thumbWidth = this.videoSegments.get(i).thumbHeight;
            }
        }

        this.playbackController.editor.setVideoVolume((this.videoSegments.get(0)).thumbWidth);
    }

    /**
     * Replaces the segment list with the given segments. Later volume changes write into these
     * same VideoClip objects.
     */
    public void setVideoSegments(List<VideoClip> videoSegments) {
        this.videoSegments.clear();
        this.videoSegments.addAll(videoSegments);
    }

    /**
     * The new volume is also saved into thumbHeight, so a later unmute
     * restores the last value set here.
     */
    public void setVideoVolume(int volume) {
        this.log("setVideoVolume:volume = " + volume);
        // A negative volume leaves both the segments and the engine unchanged.
        if (volume < 0) {
            return;
        } else {
            for (int i = 0; i < this.videoSegments.size(); ++i) {
                this.videoSegments.get(i).thumbHeight = volume;
                this.videoSegments.get(i).thumbWidth = volume;
            }

            // Sends the volume to the engine as one value for the whole video.
            this.playbackController.editor.setVideoVolume(volume);
        }
    }
}
