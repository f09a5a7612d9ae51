/*
 * Clips a GIF-capable image view to a rounded rectangle before it draws. The radii come from
 * setRadius, setCornerRadii or the first styleable attribute. onLayout records the view size, and
 * onDraw builds a path from that size and the radii, clips to it, then runs the onPreDraw hook and
 * the superclass drawing.
 */
package com.iqiyi.snap.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;

import app.res2.Styleable;

import pl.droidsonroids.gif.GifImageView;

/**
 * 带圆角的ImageView
 */
@SuppressLint("AppCompatCustomView")
public class RoundImageView extends GifImageView {

    /**
     * Eight values, given as x/y pairs in the order top-left, top-right, bottom-right,
     * bottom-left, as Path.addRoundRect expects; null disables clipping.
     */
    protected float[] cornerRadii;
    protected float viewWidth;
    protected float viewHeight;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Below API 18, Canvas.clipPath is not supported on hardware-accelerated canvases, so the
        // view draws in software there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.RoundImageView);

            // round
            if (typedArray.hasValue(0)) {
                int radius = typedArray.getDimensionPixelSize(0, 0);
                // Only a positive radius turns clipping on; a zero or missing value leaves
                // cornerRadii null.
                if (radius > 0) {
                    setRadius(radius);
                }
            }

            typedArray.recycle();
        }

    }

    public void setCornerRadii(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        // The parameter order puts bottomLeft before bottomRight, but the array stores bottomRight
        // third to match the clockwise order that addRoundRect uses.
        cornerRadii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
    }

    public void setRadius(float radius) {
        cornerRadii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
    }

    /**
     * Subclass hook that runs after the clip is applied, so anything drawn here is clipped too.
     */
    protected void onPreDraw(Canvas canvas) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cornerRadii != null) {
            Path clipPath = new Path();
            // Uses the size from the last layout; before the first layout both values are 0, so
            // the clip area is empty.
            RectF rect = new RectF(0, 0, this.viewWidth, this.viewHeight);
            clipPath.addRoundRect(rect, cornerRadii, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        onPreDraw(canvas);
        super.onDraw(canvas);

    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.viewWidth = getWidth();
        this.viewHeight = getHeight();
    }
}
