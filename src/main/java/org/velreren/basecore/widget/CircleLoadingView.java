package org.velreren.basecore.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Circular loading spinner. While not loading, the arc grows with the visible height of a pull
 * header (setVisibleHeight against headerThresh); while loading, the arc turns round until
 * stopAnimation, the view is hidden, or loading has run for more than 8250 ms.
 */
public class CircleLoadingView extends View {

    /**
     * Gets the animator's fraction, 0..1, of one turn.
     */
    public interface ProgressListener {
        void onProgress(float progress);
    }

    /**
     * Hands the animator's fraction on to its listener; a null listener drops the updates.
     */
    static class ProgressUpdater implements ValueAnimator.AnimatorUpdateListener {
        private ProgressListener listener;

        void setListener(ProgressListener listener) {
            this.listener = listener;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (listener != null) {
                listener.onProgress(animation.getAnimatedFraction());
            }
        }
    }

    /**
     * 0: not loading; 1: loading.
     */
    int loadingMode = 0;
    /**
     * Time of the first progress update of this loading run; -1 until then.
     */
    long startTime = -1L;
    float progress;
    final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    final ProgressUpdater progressUpdater = new ProgressUpdater();
    final ProgressListener progressListener = new LoadingProgressListener(this);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int paddingVertical;
    private int headerThresh;
    private int visibleHeight;
    private boolean autoAnimation;
    private boolean staticPlay;

    public CircleLoadingView(Context context) {
        this(context, null);
    }

    public CircleLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(2f * context.getResources().getDisplayMetrics().density);
        paint.setColor(0xFF0BBE06);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(progressUpdater);
    }

    public void setPaddingVertical(int paddingVertical) {
        this.paddingVertical = paddingVertical;
        invalidate();
    }

    public void setHeaderThresh(int headerThresh) {
        this.headerThresh = headerThresh;
    }

    public void setLoadingColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * Starts the spinner by itself whenever the view becomes visible.
     */
    public void setAutoAnimation(boolean autoAnimation) {
        this.autoAnimation = autoAnimation;
    }

    /**
     * Draws the whole arc whatever the visible height, for a spinner that is not in a header.
     */
    public void setStaticPlay(boolean staticPlay) {
        this.staticPlay = staticPlay;
        invalidate();
    }

    public void setVisibleHeight(int visibleHeight) {
        this.visibleHeight = visibleHeight;
        if (loadingMode == 0) {
            invalidate();
        }
    }

    public void startAnimation() {
        loadingMode = 1;
        post(new RestartLoadingRunnable(this));
    }

    public void stopAnimation() {
        loadingMode = 0;
        stopLoading();
    }

    void stopLoading() {
        post(new StopLoadingRunnable(this));
        progress = 0f;
        invalidate();
    }

    boolean shouldContinue() {
        return loadingMode != 0 && getVisibility() == VISIBLE && getWindowToken() != null;
    }

    void redraw() {
        invalidate();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (!autoAnimation) {
            return;
        }
        if (visibility == VISIBLE && getVisibility() == VISIBLE) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        progressUpdater.setListener(null);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = paint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight() - 2 * paddingVertical) - stroke;
        if (size <= 0) {
            return;
        }
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        oval.set(left, top, left + size, top + size);
        if (loadingMode != 0) {
            canvas.drawArc(oval, 360f * progress - 90f, 270f, false, paint);
            return;
        }
        float sweep = 270f;
        if (!staticPlay && headerThresh > 0) {
            sweep = 270f * Math.min(1f, Math.max(0f, visibleHeight / (float) headerThresh));
        }
        if (sweep > 0f) {
            canvas.drawArc(oval, -90f, sweep, false, paint);
        }
    }
}
