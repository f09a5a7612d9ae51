/*
 * Draws a progress bar as a rectangle filled from the left edge to a fraction of the view's width,
 * using a gradient between two public colour fields. Progress is set directly or animated by an
 * EaseAnimator. The animator's update callbacks store the value and redraw, and its start, finish
 * and cancel callbacks are passed on to an optional ProgressCallback.
 */
package com.iqiyi.webcontainer.webview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

import app.ads.EaseAnimator;

public class GradientProgressView extends View implements EaseAnimator.AnimationListener {
    private float progress = 0;
    private Paint paint = null;
    private EaseAnimator helper = null;
    private ProgressCallback listener = null;
    public int startColor = 0;
    public int endColor = 0;

    public interface ProgressCallback{
        void onStarted();
        void onComplete();
        void onCancelled();
    }

    public GradientProgressView(Context context) {
        super(context);

        paint = new Paint();
        helper = new EaseAnimator(this);

    }

    @Override
    public void onCancel() {
        if (listener != null) {
            listener.onCancelled();
        }
    }

    @Override
    public void onStart() {
       if (listener != null) {
           listener.onStarted();
       }
    }

    @Override
    public void onFinish() {
        if (listener != null) {
            listener.onComplete();
        }
    }

    @Override
    public void onUpdate(float progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Cancels any running animation first, so later animator updates cannot overwrite this value.
     */
    public void setProgress(float value) {
        stopAnimation();
        progress = value;
        invalidate();
    }

    /**
     * Animates from the current progress value to end over the given number of frames.
     */
    public void startAnimation(float end, int frames, ProgressCallback callback) {
        helper.start(progress, end, frames);
        this.listener = callback;
    }

    public void stopAnimation() {
        if (helper != null) {
            helper.cancel();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int height = this.getHeight();
        // Progress is a fraction of the width: 0.25 on a 400px view fills 100px. The gradient runs
        // diagonally across only the filled rectangle.
        float endX = this.getWidth() * progress;
        float endY = height;
        Shader shader = new LinearGradient(0, 0, endX, endY, new int[] {startColor, endColor}, null, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        canvas.drawRect(0, 0, endX, endY, paint);

    }
}
