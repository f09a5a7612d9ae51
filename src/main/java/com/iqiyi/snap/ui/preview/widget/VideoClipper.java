/*
 * Timeline strip over video frame thumbnails where the user picks a clip range with two draggable
 * handles and by scrolling the frames. setClipDurationLimit decides how much video one viewport
 * width shows and which frame mode the parent uses, and may carry preset start and end times that
 * the next onMeasure turns into handle margins. Touches on the clip layer go first to the parent's
 * handler; otherwise a down on a handle starts a drag, moves reposition it within the layer while
 * keeping the minimum gap, and up or cancel ends it. Every scroll and drag step turns scroll
 * offset and handle positions into start and end ratios of the whole video for the ClipCallback.
 */
package com.iqiyi.snap.ui.preview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.utils.ViewUtil;

public class VideoClipper extends VideoFrameViewer {
    /**
     * Which input caused a clip change: one of the two handles or scrolling of the frame strip.
     */
    public enum DragHandle {
        Start, End, Scroll
    }

    public static interface ClipCallback {
        /**
         * 裁剪区间变化回调
         * @param startRatio 相对原视频的起始点
         * @param endRatio 相对原视频的结束点
         * @param dragHandle 当前拖动的拖动条
         * @param atDragEnd 是否是拖动结束后的回调
         */
        void onClipChanged(float startRatio, float endRatio, DragHandle dragHandle, boolean atDragEnd);
    }

    /**
     * Single receiver of range changes; while it is null notifyClipChanged computes nothing.
     */
    protected ClipCallback clipCallback;

    protected View clipLayer;
    protected View startHandle;
    protected View endHandle;
    /**
     * UI上的最小宽度代表的时长，毫秒
     */
    protected final int initialMinDuration = 400;
    /**
     * Shortest clip allowed, in milliseconds; lowered to the video length when the video is
     * shorter, and set to 0 when the limit passed in is below it.
     */
    protected int minClipDuration = initialMinDuration;
    /**
     * Pixel width of minClipDuration, cached by getDurationLimitMinWidth; 0 means not yet
     * computed, and it is reset whenever the durations change.
     */
    protected float durationLimitMinWidth = 0;
    /**
     * Distance from the touch x to the grabbed handle's left edge during a drag; -1 means that
     * handle is not being dragged, and a new drag starts only while both are -1.
     */
    protected float startDragOffset = -1;
    protected float endDragOffset = -1;
    /**
     * Milliseconds of video that one viewport width stands for; pixel-to-time conversions all
     * scale by it.
     */
    protected long viewportDuration;
    /**
     * Last position set while dragging. A negative value falls back to the laid-out x; -1
     * after computeFrames.
     */
    protected float startHandleX = -1;
    protected float endHandleX = -1;
    /**
     * 36dp in pixels, computed on first use; -1 until then.
     */
    private int headerWidth = -1;
    private int tailerWidth = -1;
    /**
     * Preset start and end in milliseconds, applied once by onMeasure and then cleared.
     */
    protected long[] clipDurations;
    /**
     * Cached width between header and tailer; 0 means it is computed again on the next call.
     */
    protected int viewportWidth = 0;

    @Override
    protected void onScrollStateChanged(int newState) {
        // Only newState 0 is reported as the end of a scroll, so the callback gets a final value
        // when scrolling stops.
        notifyClipChanged(DragHandle.Scroll, (newState == 0) ? true : false);
    }

    /**
     * @param clipDurations 传进来提早设置的起始点，结束点以毫秒为单位
     */
    public void setClipDurationLimit(int duration, long[] clipDurations) {
        this.clipDurations = clipDurations;
        long totalDuration = 0;
        if (frameProvider != null) {
            totalDuration = frameProvider.getFrameInfo().first;
        }
        Logger.logDebug(logTag(), "setClipDurationLimit : " + duration + ", " + totalDuration);
        // Example: a 300 ms video lowers the minimum from 400 to 300; a length of 0, as with no
        // frame provider, keeps 400.
        minClipDuration = (totalDuration > 0 && totalDuration < initialMinDuration) ? (int) totalDuration : initialMinDuration;
        durationLimitMinWidth = 0;
        // A limit below the minimum drops the minimum gap and shows the whole video in fixed-width
        // mode. Otherwise a longer video shows only duration ms per viewport at fixed intervals,
        // and the rest is reached by scrolling. Example: limit 15000 on a 60000 ms video gives
        // viewportDuration 15000 in fixedInterval, while on a 10000 ms video it gives 10000 in
        // fixedWidth.
        if (duration < minClipDuration) {
            minClipDuration = 0;
            viewportDuration = totalDuration;
            mode = FrameMode.fixedWidth;
        } else {
            if (totalDuration > duration) {
                viewportDuration = duration;
                mode = FrameMode.fixedInterval;
            } else {
                viewportDuration = totalDuration;
                mode = FrameMode.fixedWidth;
            }
        }

        // Both handles go back to the layer edges; any preset in clipDurations is applied later by
        // onMeasure.
        RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) startHandle.getLayoutParams());
        if (layoutParams != null) {
            layoutParams.leftMargin = 0;
            startHandle.setLayoutParams(layoutParams);
        }

        layoutParams = ((RelativeLayout.LayoutParams) endHandle.getLayoutParams());
        if (layoutParams != null) {
            layoutParams.rightMargin = 0;
            endHandle.setLayoutParams(layoutParams);
        }

        // The follow-up work is queued on the handler rather than run inside this call.
        handler.post(new ClipStartRunnable(this));
    }

    public VideoClipper(Context context) {
        super(context);
    }

    public VideoClipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoClipper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews(Context context, AttributeSet attrs) {
        super.initViews(context, attrs);

        // The clip layer fills the view inset by 16dp per side, and two 16dp translucent masks
        // cover those side strips. The frame progress layer is padded 36dp per side, the same
        // widths getHeaderWidth and getTailerWidth use for the viewport math.
        clipLayer = LayoutInflater.from(context).inflate(R.layout.item_video_clipper_layer, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_START);
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.leftMargin = ViewUtil.dpToPx(context, 16);
        params.rightMargin = ViewUtil.dpToPx(context, 16);
        addView(clipLayer, params);
        startHandle = clipLayer.findViewById(R.id.item_video_clipper_start);
        endHandle = clipLayer.findViewById(R.id.item_video_clipper_end);


        View startBlackMask = new View(context);
        startBlackMask.setBackgroundColor(context.getResources().getColor(R.color.colorAlpha40));
        params = new RelativeLayout.LayoutParams(ViewUtil.dpToPx(context, 16), RelativeLayout.LayoutParams.FILL_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_START);
        addView(startBlackMask, params);
        View endBlackMask = new View(context);
        endBlackMask.setBackgroundColor(context.getResources().getColor(R.color.colorAlpha40));
        params = new RelativeLayout.LayoutParams(ViewUtil.dpToPx(context, 16), RelativeLayout.LayoutParams.FILL_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        addView(endBlackMask, params);
        progressLayer.setPadding(
                ViewUtil.dpToPx(context, 36),
                0,
                ViewUtil.dpToPx(context, 36),
                0
        );
        // Touches on the clip layer reach onTouch below, which handles the handle drags.
        clipLayer.setOnTouchListener(this);
    }

    protected void notifyClipChanged(DragHandle dragHandle, boolean atDragEnd) {
        if (clipCallback != null) {
            long totalDuration = frameProvider != null ? frameProvider.getFrameInfo().first : 0;
            // Pixels become milliseconds through viewportDuration per viewport width, then a
            // fraction of the whole video. Example: a 1000 px viewport showing 15000 ms of a 60000
            // ms video, with scrollOffset 500, gives 7500 ms, which is 0.125. A start handle at x
            // 200 adds 3000 ms, which is 0.05, so startRatio is 0.175.
            float deltaScreen = scrollOffset * 1f / getViewportWidth() * viewportDuration;
            float startDeltaRatio = deltaScreen / totalDuration;

            float startX = (startHandleX >= 0) ? startHandleX : startHandle.getX();
            float startDuration = startX * 1f / getViewportWidth() * viewportDuration;
            float startRatio = startDeltaRatio + startDuration / totalDuration;

            // Handle positions come from the stored drag values when set, else from layout.
            // Subtracting one start-handle width means an end handle placed right after a start
            // handle at 0 maps to zero duration.
            float entX = (endHandleX >= 0) ? endHandleX : endHandle.getX();
            float endDuration = (entX - startHandle.getMeasuredWidth()) * 1f / getViewportWidth() * viewportDuration;
            float endRatio = startDeltaRatio + endDuration / totalDuration;

            clipCallback.onClipChanged(startRatio, endRatio, dragHandle, atDragEnd);
        }
    }

    /**
     * Strict bounds: a touch exactly on a handle's left or right edge does not count as inside.
     */
    protected boolean isXInsideView(float x, View view) {
        return x > view.getX() && x < view.getX() + view.getMeasuredWidth();
    }

    @Override
    protected void computeFrames() {
        // The cached minimum width and the dragged positions are reset so they are computed again
        // for the new frame data before the parent lays out frames. Here minClipDuration can only
        // shrink, to the video length, and becomes 0 when that length is 0.
        durationLimitMinWidth = 0;
        long totalDuration = 0;
        if (frameProvider != null) {
            totalDuration = frameProvider.getFrameInfo().first;
        }
        minClipDuration = ((int) totalDuration < minClipDuration) ? (int) totalDuration : minClipDuration;
        startHandleX = -1;
        endHandleX = -1;

        super.computeFrames();
    }

    @Override
    protected void onScrolled(int distanceX) {
        notifyClipChanged(DragHandle.Scroll, false);
    }

    @Override
    protected String logTag() {
        return "VideoClipper";
    }

    /**
     * Recomputes the frame layout and then redraws; call it after the frame provider's data
     * changes.
     */
    public void notifyDataSetChanged() {
        Logger.logDebug(logTag(), "notifyDataSetChanged");
        computeFrames();
        refreshFrames();
    }

    protected float getDurationLimitMinWidth() {
        if (durationLimitMinWidth <= 0) {
            // Example: a 400 ms minimum, a 15000 ms viewport and a 1000 px viewport width give
            // about 26.7 px. A result of 0 is computed again on the next call.
            durationLimitMinWidth = 1f * minClipDuration / viewportDuration * getViewportWidth();
            durationLimitMinWidth = (durationLimitMinWidth < 0) ? 0 : durationLimitMinWidth;
        }

        return durationLimitMinWidth;
    }

    @Override
    protected int getHeaderWidth() {
        // Computed once on the first call and reused afterwards.
        int headerWidth = this.headerWidth;
        if (headerWidth < 0) {
            headerWidth = ViewUtil.dpToPx(getContext(), 36);
            this.headerWidth = headerWidth;
        }
        return headerWidth;
    }

    @Override
    protected int getTailerWidth() {
        int tailerWidth = this.tailerWidth;
        if (tailerWidth < 0) {
            tailerWidth = ViewUtil.dpToPx(getContext(), 36);
            this.tailerWidth = tailerWidth;
        }
        return tailerWidth;
    }

    @Override
    protected long getViewportDuration() {
        return viewportDuration;
    }

    protected int getViewportWidth() {
        if (viewportWidth <= 0) {
            // Width left for frames after header and tailer, clamped at 0. While the view is
            // unmeasured this gives 0 and is computed again on the next call, but once positive
            // the value is kept.
            viewportWidth = getMeasuredWidth() - getHeaderWidth() - getTailerWidth();
            viewportWidth = (viewportWidth < 0) ? 0 : viewportWidth;
        }
        return viewportWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // A preset range is applied once, after measuring, so the viewport width is known. When
        // the video is longer than the viewport, the presets give zero margins and the handles
        // stay at the edges. Example: a 1000 px viewport for 10000 ms with a preset of 2000 to
        // 8000 gives a left margin of 200 and a right margin of 1000 - 800 = 200.
        if (clipDurations != null) {
            int viewportWidth = getViewportWidth();
            long viewportDuration = getViewportDuration();
            long totalDuration = frameProvider != null ? frameProvider.getFrameInfo().first : 0;
            int leftMarginPixel = 0;
            int rightMarginPixel = 0;
            if (viewportDuration < totalDuration) {
                leftMarginPixel = 0;
                rightMarginPixel = 0;
            } else {
                leftMarginPixel = (int) (1f * clipDurations[0] / viewportDuration * viewportWidth);
                rightMarginPixel = viewportWidth - (int) (1f * clipDurations[1] / viewportDuration * viewportWidth);
            }

            RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) startHandle.getLayoutParams());
            if (layoutParams != null) {
                layoutParams.leftMargin = leftMarginPixel;
                startHandle.setLayoutParams(layoutParams);
            }

            layoutParams = ((RelativeLayout.LayoutParams) endHandle.getLayoutParams());
            if (layoutParams != null) {
                layoutParams.rightMargin = rightMarginPixel;
                endHandle.setLayoutParams(layoutParams);
            }
            clipDurations = null;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The parent's touch handling comes first; only touches it declines reach the handle
        // logic, and only those on the clip layer.
        if (super.onTouch(v, event)) {
            return true;
        } else {
            if (v == clipLayer) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The start handle is tested first, so where the two handles overlap the
                        // start handle is picked. Returning true claims the gesture so the later
                        // MOVE and UP events arrive; a down elsewhere falls through to return
                        // false.
                        if (startDragOffset < 0 && endDragOffset < 0) {
                            if (isXInsideView(event.getX(), startHandle)) {
                                startDragOffset = event.getX() - startHandle.getX();
                                return true;
                            } else {
                                if (isXInsideView(event.getX(), endHandle)) {
                                    endDragOffset = event.getX() - endHandle.getX();
                                    return true;
                                }
                            }
                        }
                        break;
                    // Every UP or CANCEL clears both drags and reports the released handle as the
                    // drag end, Start when no end drag was active.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        DragHandle releasedHandle = (endDragOffset >= 0) ? DragHandle.End : DragHandle.Start;
                        startDragOffset = -1;
                        endDragOffset = -1;
                        notifyClipChanged(releasedHandle, true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (startDragOffset >= 0) {
                            RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) startHandle.getLayoutParams());
                            if (layoutParams != null) {
                                // The start handle is kept between the layer's left edge and a
                                // point that leaves the minimum width before the end handle.
                                // Example: with the end handle at x 500, a minimum width of 27 and
                                // a 40 px handle, the start x goes up to 433.
                                if (event.getX() - startDragOffset < 0) {
                                    startHandleX = 0;
                                } else if (event.getX() - startDragOffset + startHandle.getMeasuredWidth() < (endHandle.getX() - getDurationLimitMinWidth())) {
                                    startHandleX = (event.getX() - startDragOffset);
                                } else {
                                    startHandleX = (endHandle.getX() - getDurationLimitMinWidth() - startHandle.getMeasuredWidth());
                                }
                                // The position is written as a left margin. notifyClipChanged
                                // reads startHandleX because the handle's laid-out x only updates
                                // after the next layout pass.
                                layoutParams.leftMargin = (int) startHandleX;
                                startHandle.setLayoutParams(layoutParams);
                            }
                            notifyClipChanged(DragHandle.Start, false);
                        } else if (endDragOffset >= 0) {
                            RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) endHandle.getLayoutParams());
                            if (layoutParams != null) {
                                // The end handle is kept between the layer's right edge and the
                                // start handle's right edge plus the minimum width. Example: a 900
                                // px layer with a 40 px handle allows x up to 860.
                                if (event.getX() - endDragOffset + endHandle.getMeasuredWidth() > clipLayer.getMeasuredWidth()) {
                                    endHandleX = clipLayer.getMeasuredWidth() - endHandle.getMeasuredWidth();
                                } else if (event.getX() - endDragOffset > (startHandle.getX() + startHandle.getMeasuredWidth() + getDurationLimitMinWidth())) {
                                    endHandleX = event.getX() - endDragOffset;
                                } else {
                                    endHandleX = startHandle.getX() + startHandle.getMeasuredWidth() + getDurationLimitMinWidth();
                                }
                                // The position is stored as a margin from the layer's right edge:
                                // x 700 in a 900 px layer with a 40 px handle gives a margin of
                                // 160.
                                layoutParams.rightMargin = (int) (clipLayer.getMeasuredWidth() - endHandleX - endHandle.getMeasuredWidth());
                                endHandle.setLayoutParams(layoutParams);
                            }
                            notifyClipChanged(DragHandle.End, false);
                        }

                        break;
                }
            }
        }

        return false;
    }

    /**
     * Replaces any earlier callback; null turns notifications off.
     */
    public void setClipCallback(ClipCallback clipCallback) {
        this.clipCallback = clipCallback;
    }
}
