/*
 * White-filled rounded rectangle with 2dp corners. Its stroke width is 0 and its stroke color
 * matches the fill.
 */
package com.iqiyi.snap.common.widget.drawable;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.ext.ContextExtKt;

public final class WhiteBackgroundDrawable extends StrokedGradientDrawable {
    public WhiteBackgroundDrawable(Context context) {
        super(ContextExtKt.dipToFloatPx(2),
              ContextCompat.getColor(context, R.color.white),
              ContextCompat.getColor(context, R.color.white),
              0);
    }
}
