/*
 * Draws a progress ring in its bounds: while loading, a quarter arc whose start angle an endless
 * linear animator turns through a full circle each second; once a result is set, the whole ring.
 * The animator's updates store the angle and redraw, so draw only reads state. setResultState,
 * start and stop all clear the main-thread handler's queue first, so a result notification still
 * waiting never outlives a later call.
 */
package org.velreren.basecore.widget.loading;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.LinearInterpolator;

/**
 * A spinning arc. setResultState ends the loading with a result (1 or 2): the listener hears
 * onStateChanged(result, 1, false) when the result shows and onStateChanged(result, 2, true) once
 * it has been shown.
 */
public class LoadingDrawable extends Drawable implements Animatable {

    public interface LoadingListener {
        void onStateChanged(int event, int state, boolean isDone);
    }

    /**
     * Milliseconds between the first notification of a result and the second.
     */
    private static final long RESULT_DURATION = 500;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 360f);
    private LoadingListener listener;
    private int backgroundColor;
    private float angle;
    /**
     * 0 while loading, and start sets it back to 0; any other value makes draw show the full ring.
     */
    private int resultState;

    public LoadingDrawable() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            angle = (float) a.getAnimatedValue();
            invalidateSelf();
        });
    }

    public void setColors(int background, int color) {
        backgroundColor = background;
        paint.setColor(color);
        invalidateSelf();
    }

    public void setStrokeWidth(float width) {
        paint.setStrokeWidth(width);
        invalidateSelf();
    }

    public void setLoadingListener(LoadingListener listener) {
        this.listener = listener;
    }

    public void setResultState(final int state) {
        resultState = state;
        // Dropping the queued runnables lets a newer result replace an older one that has not yet
        // notified, including that older result's delayed second step.
        handler.removeCallbacksAndMessages(null);
        // Posted, so a listener set right after this call still hears both steps.
        handler.post(() -> {
            // Runs on the main thread; canceling stops the angle updates, and the redraw shows the
            // full ring because resultState is already set.
            animator.cancel();
            invalidateSelf();
            notifyState(state, 1, false);
            handler.postDelayed(() -> notifyState(state, 2, true), RESULT_DURATION);
        });
    }

    private void notifyState(int event, int state, boolean done) {
        if (listener != null) {
            listener.onStateChanged(event, state, done);
        }
    }

    @Override
    public void start() {
        // Back to the turning arc; clearing the queue drops any result notifications not yet
        // delivered, and the running check keeps a second start from restarting the angle at 0.
        resultState = 0;
        handler.removeCallbacksAndMessages(null);
        if (!animator.isRunning()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        // Also drops queued result notifications, so once stop runs before them the listener hears
        // nothing more from an earlier setResultState.
        animator.cancel();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        if (backgroundColor != 0) {
            canvas.drawColor(backgroundColor);
        }
        // Half the stroke plus one pixel keeps the stroke inside the bounds: a stroke of 6 in
        // bounds 0..100 gives an inset of 4 and an arc box of 4..96.
        float inset = paint.getStrokeWidth() / 2 + 1;
        arc.set(b.left + inset, b.top + inset, b.right - inset, b.bottom - inset);
        // A result shows the full ring; loading shows a quarter arc that turns.
        if (resultState != 0) {
            canvas.drawArc(arc, 0, 360, false, paint);
        } else {
            canvas.drawArc(arc, angle, 90, false, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
