/*
 * Image view that derives its width from the height it is given, using a width-to-height ratio
 * read from the wh_ratio attribute or set later. A ratio of 0 or less falls back to the normal
 * measuring of the superclass.
 */
package org.velreren.basecore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import app.shared.R;
import com.velreren.baselib.utils.misc.FloatUtils;

public class KeepHeightRatioImageView extends QiyiDraweeView {
    /**
     * Width divided by height. The default 0 turns the fixed ratio off.
     */
    private float ratio;

    public KeepHeightRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public KeepHeightRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        // The attribute is read through the theme. The TypedArray is recycled even if reading
        // fails.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.KeepHeightRatioImageView, 0, 0);
        try {
            ratio = a.getFloat(R.styleable.KeepHeightRatioImageView_wh_ratio, 0);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is ignored. A height of 300 with a ratio of 1.5 measures 450 by 300.
        if (ratio > 0) {
            int height = MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension((int) (height * ratio), height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setRatio(float ratio) {
        // Layout is requested only when the value differs by FloatUtils' test, so setting the same
        // ratio again causes no relayout.
        if (!FloatUtils.isFloatEqual(this.ratio, ratio)) {
            this.ratio = ratio;
            requestLayout();
        }
    }
}
