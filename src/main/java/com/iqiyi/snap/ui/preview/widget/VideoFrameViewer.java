/*
 * Shows a horizontal strip of video thumbnails with a draggable progress marker on top. Frames are
 * built lazily: after the first onMeasure, and once a provider is set, getItemCount runs
 * computeFrames and then refreshFrames, which requests each bitmap. Provider callbacks post
 * single-item refreshes through the handler, and binding reads the bitmaps back from the provider.
 * Touches on the progress layer move the marker through the pre/post weights and report
 * whole-video progress, clamped to progressRange, through ProgressCallback. setProgress moves the
 * marker from outside unless a drag is in progress. Subclasses can add header or tail spacers, a
 * narrower viewport duration and scroll hooks by overriding the protected methods.
 */
package com.iqiyi.snap.ui.preview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;


import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class VideoFrameViewer extends RelativeLayout implements View.OnTouchListener {
    /**
     * value matches the integer read from styleable index 0 in initViews. fixedWidth fills the
     * viewport with nine frames. fixedInterval places a frame every ninth of the viewport duration
     * across the whole video and enables the scroll hooks.
     */
    public enum FrameMode {
        fixedWidth(0),
        fixedInterval(1);

        public int value;

        FrameMode(int value) {
            this.value = value;
        }
    }

    public interface FrameCallback {
        void onFrame(long timeMs, Object key);
    }

    /**
     * getFrameInfo's first is used as the video duration, in the same units as frame times, and
     * second is read as a size whose elements 0 and 1 are width and height.
     */
    public interface FrameProvider {
        Bitmap getFrame(long timeMs);

        /**
         * The key comes back in onFrame; refreshFrames passes the frame's list index.
         */
        void requestFrame(long timeMs, FrameCallback callback, Object key);

        Pair<Long, int[]> getFrameInfo();
    }

    /**
     * progress is a fraction of the whole video, and commit is true only for a finger-up.
     */
    public interface ProgressCallback {
        void onProgress2(float progress, boolean commit);
    }

    protected class FrameAdapter extends RecyclerView.Adapter<FrameViewHolder> {

        @Override
        public void onBindViewHolder(FrameViewHolder holder, int position) {
            // The cast requires the image in item_video_frame to sit inside a RelativeLayout.
            RelativeLayout.LayoutParams lp = (LayoutParams) holder.image.getLayoutParams();
            // View type 0 is the header spacer, 1 the tail spacer and 2 a frame; the spacers get a
            // null bitmap so a recycled view shows no stale frame.
            if (holder.frameType == 0) {
                holder.image.setImageBitmap(null);
                lp.width = getHeaderWidth();
                lp.height = frameHeight;
            } else if (holder.frameType == 1) {
                holder.image.setImageBitmap(null);
                lp.width = getTailerWidth();
                lp.height = frameHeight;
            } else {
                // Adapter positions include the header item, so subtracting it gives the index
                // into frameTimes.
                int index = position;
                if (getHeaderWidth() > 0) {
                    index -= 1;
                }
                // The lookup holds the viewer's monitor; with no provider the cell shows no
                // bitmap.
                synchronized (VideoFrameViewer.this) {
                    Bitmap frame = frameProvider != null ? frameProvider.getFrame(frameTimes.get(index)) : null;
                    holder.image.setImageBitmap(frame);
                }
                lp.width = frameWidth;
                lp.height = frameHeight;
                // The last frame item, before any tail spacer, absorbs remainderWidth. For
                // example, a 1000 px viewport gives frameWidth 112; 9*112 is 1008, so a remainder
                // of -8 shrinks the last frame to 104 px.
                if (position == getItemCount() - 1 - (getTailerWidth() > 0 ? 1 : 0)) {
                    lp.width += remainderWidth;
                }
            }
            holder.image.setLayoutParams(lp);
        }

        @Override
        public int getItemCount() {
            // Once frames exist, the count is the frames plus one item for each spacer with
            // positive width.
            if (frameTimes != null) {
                return frameTimes.size() + (getHeaderWidth() > 0 ? 1 : 0) + (getTailerWidth() > 0 ? 1 : 0);
            }
            // The first count after measuring with a provider builds the frames and posts a
            // notify. This call still returns 0, and the posted notifyDataSetChanged makes the
            // adapter count again.
            if (measured && frameProvider != null) {
                computeFrames();
                refreshFrames();
            }
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            // The header and tail items exist only when their widths are positive; every other
            // position is a frame.
            if (getHeaderWidth() > 0 && position == 0) {
                return 0;
            } else if (getTailerWidth() > 0 && position == getItemCount() - 1) {
                return 1;
            }
            return 2;
        }

        @Override
        public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View layout = LayoutInflater.from(getContext()).inflate(R.layout.item_video_frame, parent, false);
            return new FrameViewHolder(layout, viewType);
        }
    }

    protected class FrameViewHolder extends RecyclerView.ViewHolder {
        private int frameType;
        private ImageView image;

        private FrameViewHolder(View view, int type) {
            super(view);
            image = (ImageView) view.findViewById(R.id.item_video_frame_image);
            frameType = type;
        }
    }

    protected FrameMode mode = FrameMode.fixedWidth;
    /**
     * Sum of every horizontal scroll delta in px, used to map between the visible layer and the
     * whole strip.
     */
    protected int scrollOffset = 0;
    /**
     * Set by the first onMeasure; getItemCount builds frames only after this is true.
     */
    protected boolean measured = false;
    /**
     * Milliseconds between frame times in fixedInterval mode, recomputed by computeFrames.
     */
    protected int frameInterval = 1000;
    protected int frameWidth = 0;
    protected int frameHeight = 0;
    /**
     * Width added to the last frame so the frames add up to the target strip width; it can be
     * negative.
     */
    protected int remainderWidth = 0;
    protected FrameProvider frameProvider;
    protected ProgressCallback progressCallback;
    protected FrameAdapter adapter;
    protected RecyclerView frameList;
    /**
     * Null until computeFrames runs; holds one timestamp per frame item.
     */
    protected List<Long> frameTimes = null;
    /**
     * Optional [min, max] whole-video fractions that clamp drags; null disables clamping.
     */
    protected float[] progressRange;
    protected View progressLayer;
    protected View progressPre;
    protected View progressPost;
    protected View progressIcon;
    protected Handler handler;
    /**
     * Written by AttachStateListener and checked by ViewerFrameCallback before it posts refreshes.
     */
    protected AtomicBoolean attached = new AtomicBoolean(false);

    /**
     * A 10 dp horizontal tolerance around the progress icon for starting a drag.
     */
    private int touchSlop = ViewUtil.dpToPx(SnapApplication.getInstance(), 10.0F);
    /**
     * While true, setProgress leaves the marker alone.
     */
    private boolean dragging = false;

    public VideoFrameViewer(Context context) {
        super(context);
        initViews(context, null);
    }

    public VideoFrameViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public VideoFrameViewer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    protected void initViews(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Styleable index 0 is the frame mode; an unknown value keeps fixedWidth.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VideoFrameViewer);
            if (typedArray.hasValue(0)) {
                int frameModeValue = typedArray.getInt(0, FrameMode.fixedWidth.value);
                if (frameModeValue == FrameMode.fixedWidth.value) {
                    mode = FrameMode.fixedWidth;
                } else if (frameModeValue == FrameMode.fixedInterval.value) {
                    mode = FrameMode.fixedInterval;
                }
            }
            typedArray.recycle();
        }
        // The no-argument Handler binds to the constructing thread's looper, and all adapter
        // notifications are posted through it.
        handler = new Handler();

        adapter = new FrameAdapter();
        frameList = new RecyclerView(context);
        frameList.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        frameList.setLayoutManager(layoutManager);
        frameList.addOnScrollListener(new FrameScrollListener(this));
        // Zero size plus all four parent-alignment rules stretch the list to fill the viewer.
        LayoutParams lp = new LayoutParams(0, 0);
        lp.addRule(ALIGN_PARENT_START);
        lp.addRule(ALIGN_PARENT_END);
        lp.addRule(ALIGN_PARENT_TOP);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(frameList, lp);

        addOnAttachStateChangeListener(new AttachStateListener(this));

        // The progress layer is added after the list, so it draws above the frames and gets
        // touches first.
        progressLayer = LayoutInflater.from(context).inflate(R.layout.item_video_progress_layer, null);
        lp = new LayoutParams(0, 0);
        lp.addRule(ALIGN_PARENT_START);
        lp.addRule(ALIGN_PARENT_END);
        lp.addRule(ALIGN_PARENT_TOP);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(progressLayer, lp);
        progressIcon = progressLayer.findViewById(R.id.item_video_progress_icon);
        progressPre = progressLayer.findViewById(R.id.item_video_progress_pre);
        progressPost = progressLayer.findViewById(R.id.item_video_progress_post);
        progressLayer.setOnTouchListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the first measure sets measured and posts a refresh; later measures do not
        // recompute frames.
        if (!measured) {
            Logger.logDebug(logTag(), "onMeasure : " + measured);
            measured = true;
            handler.post(new RefreshRunnable(this));
        }
    }

    /**
     * Requires frameTimes already computed. Each frame is requested by its time, with its list
     * index as the key that ViewerFrameCallback turns into an item refresh.
     */
    protected void refreshFrames() {
        handler.post(new NotifyRunnable(this));

        if (frameProvider != null) {
            for (int i = 0; i < frameTimes.size(); i++) {
                frameProvider.requestFrame(frameTimes.get(i), new ViewerFrameCallback(this), i);
            }
        }
    }

    /**
     * Scroll hooks that FrameScrollListener calls only in fixedInterval mode; both are empty here.
     */
    protected void onScrolled(int offset) {
    }

    protected void onScrollStateChanged(int state) {
    }

    /**
     * Requires a non-null frameProvider, because getFrameInfo is called before any null check, and
     * a measured size.
     */
    protected void computeFrames() {
        frameTimes = new ArrayList<>();
        Pair<Long, int[]> frameInfo = frameProvider.getFrameInfo();
        long videoViewportDuration = getViewportDuration();
        long videoDuration = frameProvider != null ? frameProvider.getFrameInfo().first : 0;
        int[] vidSize = frameInfo.second;
        frameHeight = getMeasuredHeight();
        frameWidth = (int) ((float) vidSize[0] / vidSize[1] * frameHeight);
        // Width left for frames after the header and tail spacers.
        int viewportWidth = getMeasuredWidth() - getHeaderWidth() - getTailerWidth();

        // the viewport is always split into nine frames
        frameWidth = (int) Math.ceil(viewportWidth / (double) 9);
        // Nine frames at evenly spaced times from 0: a 9000 ms viewport duration gives 0, 1000,
        // ..., 8000.
        if (mode == FrameMode.fixedWidth) {
            // Ceil makes 9*frameWidth at least the viewport width, so the remainder is zero or
            // negative.
            remainderWidth = viewportWidth - frameWidth * 9;
            Logger.logDebug(logTag(), "setupFrames : fixedWidth : 9, " + viewportWidth + ", " + frameWidth + ", " + remainderWidth);
            for (int i = 0; i < 9; i++) {
                frameTimes.add((long) ((float) videoViewportDuration / 9 * i));
            }
        } else {
            // Target strip width scales the viewport by the video-to-viewport duration ratio. For
            // example, 900 px, 9000 ms viewport and 18000 ms video give 1800 px.
            int cumulatedWidth = (int) ((float) viewportWidth / videoViewportDuration * videoDuration);
            frameInterval = (int) (videoViewportDuration / 9);
            // Times include the video duration itself: 1000 ms steps over 18000 ms give 19 frames.
            for (long time = 0; time <= videoDuration; time += frameInterval) {
                frameTimes.add(time);
            }
            // Continuing the example: frameWidth 100 and 19 frames give 1800 - 1900 = -100, so the
            // last frame's width becomes 0.
            remainderWidth = cumulatedWidth - frameTimes.size() * frameWidth;
            Logger.logDebug(logTag(), "setupFrames : fixedInterval : " + frameTimes.size() + ", " + viewportWidth + ", " + cumulatedWidth + ", " + frameWidth + ", " + frameInterval);
        }
    }

    /**
     * Header and tail spacer widths are 0 here, so no spacer items exist unless a subclass
     * overrides these.
     */
    protected int getTailerWidth() {
        return 0;
    }

    protected int getHeaderWidth() {
        return 0;
    }

    protected void notifyProgress(float progress, boolean commit) {
        if (progressCallback != null) {
            progressCallback.onProgress2(progress, commit);
        }
    }

    /**
     * The viewport here spans the whole video, so the viewport and whole-video fractions coincide.
     */
    protected long getViewportDuration() {
        return frameProvider != null ? frameProvider.getFrameInfo().first : 0;
    }

    protected String logTag() {
        return "VideoFrameViewer";
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only touches on the progress layer are handled.
        if (v != progressLayer) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // A drag starts only when the down lands within touchSlop of the icon's x, and
                // returning true claims the gesture. Otherwise the code breaks out and returns
                // false.
                if (Math.abs(event.getX() - progressIcon.getX()) < touchSlop) {
                    dragging = true;
                    return true;
                }
            }
            break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP: {
                // Touch x is measured from the start padding over the layer's inner width.
                int layerWidth = progressLayer.getMeasuredWidth() - progressLayer.getPaddingStart() - progressLayer.getPaddingEnd();

                long videoDuration = frameProvider != null ? frameProvider.getFrameInfo().first : 0;
                // With no provider or zero duration the marker stays put, though dragging still
                // updates below.
                if (videoDuration > 0) {
                    float viewportDuration = getViewportDuration();
                    // progress2 is the marker's fraction of the visible layer; progress adds the
                    // scroll offset and rescales to the whole video. For example, x 300 of 900 px
                    // with offset 600, viewport 9000 and video 18000 gives
                    // (300+600)/900*9000/18000 = 0.5.
                    float progress2 = (event.getX() - progressLayer.getPaddingStart()) / layerWidth;
                    float progress = (event.getX() - progressLayer.getPaddingStart() + scrollOffset) / layerWidth * viewportDuration / videoDuration;
                    boolean min = progressRange != null && progress < progressRange[0];
                    boolean max = progressRange != null && progress > progressRange[1];
                    if (min) {
                        // Moves the marker to the clamped time minus the scrolled part. With min
                        // 0.6 and the numbers above: (10800 - 6000)/9000 ≈ 0.533.
                        progress2 = (progressRange[0] * videoDuration - scrollOffset / (float) layerWidth * viewportDuration) / viewportDuration;
                        progress = progressRange[0];
                    }
                    if (max) {
                        progress2 = (progressRange[1] * videoDuration - scrollOffset / (float) layerWidth * viewportDuration) / viewportDuration;
                        progress = progressRange[1];
                    }
                    // Pre and post weights sum to 1, which places the marker at progress2 of the
                    // layer; a null lp is skipped.
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) progressPre.getLayoutParams();
                    if (lp != null) {
                        lp.weight = progress2;
                        progressPre.setLayoutParams(lp);
                    }
                    lp = (LinearLayout.LayoutParams) progressPost.getLayoutParams();
                    if (lp != null) {
                        lp.weight = 1 - progress2;
                        progressPost.setLayoutParams(lp);
                    }

                    notifyProgress(progress, event.getAction() == MotionEvent.ACTION_UP);
                }

                // Any MOVE sets dragging and UP clears it.
                dragging = event.getAction() != MotionEvent.ACTION_UP;

                return false;
            }
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return false;
            default:
                return false;
        }
        return false;
    }

    /**
     * This triggers a recount, but frames are built only while frameTimes is null, so an existing
     * frame list is kept.
     */
    public void setObtainFrameCallback(FrameProvider frameProvider) {
        this.frameProvider = frameProvider;
        adapter.notifyDataSetChanged();
    }

    public void setProgressCallback(ProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

    /**
     * Converts a whole-video fraction to the viewport, truncates it to pixels and subtracts the
     * scroll offset. For example, 0.5 of 18000 ms over a 9000 ms viewport gives 1.0, which is 900
     * px; minus 600 that is 300/900 ≈ 0.333.
     */
    public void setProgress(float progress) {
        if (dragging) return;

        long videoDuration = frameProvider != null ? frameProvider.getFrameInfo().first : 0;
        int viewportWidth = getMeasuredWidth() - getHeaderWidth() - getTailerWidth();
        float progress2 = videoDuration * progress / getViewportDuration();
        progress2 = ((int) (progress2 * viewportWidth) - scrollOffset) / (float) viewportWidth;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) progressPre.getLayoutParams();
        if (lp != null) {
            lp.weight = progress2;
            progressPre.setLayoutParams(lp);
        }
        lp = (LinearLayout.LayoutParams) progressPost.getLayoutParams();
        if (lp != null) {
            lp.weight = 1 - progress2;
            progressPost.setLayoutParams(lp);
        }
    }

    public void setProgressRange(float[] progressRange) {
        this.progressRange = progressRange;
    }

}
