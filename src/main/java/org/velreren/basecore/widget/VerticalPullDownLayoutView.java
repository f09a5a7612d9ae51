/*
 * FrameLayout that lets the user drag its target child (the first child unless one is set)
 * downwards by translating it vertically, then springs it out or back on release.
 * onInterceptTouchEvent takes over the gesture once it is clearly vertical, onTouchEvent moves the
 * target by 1.2 times the finger travel, clamped between 0 and the target's height, and settle
 * animates over 200 ms either to full height, when the drag reached triggerPoint, or back to 0.
 */
package org.velreren.basecore.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.ViewConfigurationCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.velreren.baselib.utils.display.DensityUtils;

public class VerticalPullDownLayoutView extends FrameLayout {

    private float downX;
    private float downY;
    private float lastY;
    private float currentX;
    private float currentRawY;
    private float touchSlop;
    private View targetView;
    /**
     * 150dp by default; getContext is valid here because field initializers run after the
     * FrameLayout constructor.
     */
    private int triggerPoint = DensityUtils.dipToPx(getContext(), 150f);
    private ValueAnimator offsetAnimator;
    TriggerListener triggerListener;

    public interface TriggerListener {
        void onTrigger();
    }

    public VerticalPullDownLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop();
    }

    public VerticalPullDownLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchSlop();
    }

    /**
     * Keeps offsets within 0 and the target height, so dragging upward past the resting position
     * has no effect.
     */
    private float clampOffset(float offset) {
        if (offset > getMaxOffset()) {
            offset = getMaxOffset();
        } else if (offset < 0) {
            offset = 0;
        }

        return offset;
    }

    private void initTouchSlop() {
        // Paging touch slop, the distance a finger must travel before a move counts as a drag.
        this.touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(this.getContext()));
    }

    public void settle() {
        // With a 300px trigger, releasing at 320px animates to the target's full height while
        // 250px animates back to 0. The same result is handed to PullDownAnimatorListener.
        boolean shouldTriggerAction = (Math.abs(this.getCurrentOffset()) >= (float)this.triggerPoint);
        this.offsetAnimator = ValueAnimator.ofFloat(new float[]{this.getCurrentOffset(), shouldTriggerAction ? this.getMaxOffset() : 0.0F}).setDuration(200L);
        this.offsetAnimator.addUpdateListener(new OffsetAnimatorListener(this));
        this.offsetAnimator.addListener(new PullDownAnimatorListener(this, shouldTriggerAction));
        this.offsetAnimator.start();
    }

    public float getCurrentOffset() {
        return this.targetView != null ? this.targetView.getTranslationY() : 0.0F;
    }

    public float getMaxOffset() {
        return (float)this.targetView.getHeight();
    }

    public int getTriggerPoint() {
        return this.triggerPoint;
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        // A target set before inflation finishes is kept.
        if (this.targetView == null) {
            this.targetView = this.getChildAt(0);
        }

    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch(ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (this.offsetAnimator != null) {
                    // Listeners are removed before cancel, since cancel would otherwise deliver
                    // cancel and end callbacks for the interrupted settle.
                    this.offsetAnimator.removeAllListeners();
                    this.offsetAnimator.cancel();
                }
                downX = ev.getRawX();
                downY = ev.getRawY();
                lastY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                currentX = ev.getRawX();
                this.currentRawY = ev.getRawY();
                float deltaX = currentX - downX;
                float deltaY = currentRawY - downY;
                // 判断是否把事件劫持
                if (Math.abs(deltaY) < touchSlop) {
                    break;
                }

                // Steals the gesture only when vertical travel is at least the slop and sideways
                // travel is at most half of it: with deltaY 40 and deltaX 15 the move is taken,
                // with deltaX 25 it is left to children. Upward travel counts too.
                if (Math.abs(deltaY * 0.5) < Math.abs(deltaX)) {
                    break;
                }

                // Resetting lastY here keeps the first dragged frame from jumping by the slop
                // distance already travelled.
                lastY = currentRawY;
                return true;
            default:
                super.onInterceptTouchEvent(ev);
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                this.currentRawY = event.getRawY();
                // 1.2 amplifies finger travel: a 50px move shifts the target 60px before clamping.
                float deltaY = (this.currentRawY - lastY) * 1.2f;
                setOffset(this.getCurrentOffset() + deltaY);
                lastY = this.currentRawY;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.settle();
                break;
            default:
                break;
        }

        // Always consuming keeps the rest of the gesture coming here, including the up or cancel
        // that runs settle.
        return true;
    }

    /**
     * A null target makes this a no-op.
     */
    public void setOffset(float offset) {
        float senseOffset = clampOffset(offset);
        if (targetView != null) {
            targetView.setTranslationY(senseOffset);
        }
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    public void setTriggerListener(TriggerListener listener) {
        this.triggerListener = listener;
    }

    public void setTriggerPoint(int triggerPoint) {
        this.triggerPoint = triggerPoint;
    }
}
