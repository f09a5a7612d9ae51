/*
 * Switches an ImageView between its normal colours and greyscale by setting or clearing a colour
 * filter; the gray field remembers the current mode.
 */
package com.iqiyi.snap.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可置灰的ImageView：setGray(true) 以灰度显示图片，setGray(false) 恢复原色
 */
@SuppressLint("AppCompatCustomView")
public class GrayImageView extends ImageView {

    private boolean gray;

    public GrayImageView(Context context) {
        this(context, null);
    }

    public GrayImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GrayImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGray(boolean gray) {
        // Returning early skips building a new matrix and filter when the mode is unchanged.
        if (this.gray == gray) {
            return;
        }
        this.gray = gray;
        if (gray) {
            ColorMatrix matrix = new ColorMatrix();
            // Saturation 0 maps each pixel to its luminance, giving grey; a saturation of 1 would
            // keep the colours.
            matrix.setSaturation(0);
            setColorFilter(new ColorMatrixColorFilter(matrix));
        } else {
            // clearColorFilter removes whatever colour filter the view has, not only the grey one.
            clearColorFilter();
        }
    }

    public boolean isGray() {
        return gray;
    }
}
