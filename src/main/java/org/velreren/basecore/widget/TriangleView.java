/*
 * Draws a filled, anti-aliased isosceles triangle spanning the view bounds, its apex at top
 * centre, or at bottom centre when the reverse attribute is true; colour and direction come only
 * from XML attributes read in the constructor.
 */
package org.velreren.basecore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import lib.core.res.R;

public class TriangleView extends View {
    private Paint mPaint;
    private Path mPath;
    private int color;

    public TriangleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TriangleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TriangleView);

        // Without the color attribute the field keeps its default of 0.
        if (a.hasValue(R.styleable.TriangleView_color)){
            color = a.getColor(R.styleable.TriangleView_color, 0);
        }

        if (a.hasValue(R.styleable.TriangleView_reverse)) {
            reverse = a.getBoolean(R.styleable.TriangleView_reverse, false);
        }

        a.recycle();
    }

    protected void onDraw(Canvas canvas) {

        // The paint is built on the first draw and reused, so the colour is fixed from then on.
        if (mPaint == null) {
            mPaint = new Paint();
            mPaint.setColor(color);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setAntiAlias(true);
        }

        if (mPath == null) {
            mPath = new Path();
        }
        // The reused path is cleared on each draw so a size change leaves no old edges behind.
        mPath.reset();

        int heigth = getHeight();
        // Integer halving puts the apex at x 12 for a 25px wide view.
        int width = getWidth();
        if (reverse) {
            mPath.moveTo(0, 0);
            mPath.lineTo(width / 2, heigth);
            mPath.lineTo(width, 0);
            mPath.lineTo(0, 0);
        }else {
            mPath.moveTo(0, heigth);
            mPath.lineTo(width / 2, 0);
            mPath.lineTo(width, heigth);
            mPath.lineTo(0, heigth);
        }

        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }

    private boolean reverse;
}
