/*
 * Image view whose height follows the width it is given, scaled by a height-to-width ratio from
 * the ratio attribute or from setHeightRatio. A ratio of 0 or less keeps the superclass's
 * measuring.
 */
package org.velreren.basecore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import app.shared.R;

public class KeepRatioImageView extends QiyiDraweeView {

    /**
     * Height divided by width. The default 0 turns the fixed ratio off.
     */
    private float ratio;

    /**
     * This constructor reads no attributes, so the ratio stays 0 until setHeightRatio is called.
     */
    public KeepRatioImageView(Context context) {
        super(context);
    }

    public KeepRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.KeepRatioImageView, 0, 0);
        try {
            ratio = a.getFloat(R.styleable.KeepRatioImageView_ratio, 0);
        } finally {
            a.recycle();
        }
    }

    public double getHeightRatio () {
        return ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is ignored. A width of 400 with a ratio of 0.75 measures 400 by 300.
        if (ratio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            setMeasuredDimension(width, (int) (width * ratio));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setHeightRatio(float ratio) {
        // Changes of 1e-6 or less count as equal and trigger no relayout.
        if (Math.abs(this.ratio - ratio) > 1e-6F) {
            this.ratio = ratio;
            requestLayout();
        }
    }
}
