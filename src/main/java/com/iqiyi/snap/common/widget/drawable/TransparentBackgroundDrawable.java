/*
 * Transparent rounded rectangle with 2dp corners and a 1dp white outline. Its colors are resolved
 * from app resources through the given context.
 */
package com.iqiyi.snap.common.widget.drawable;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.ext.ContextExtKt;

public final class TransparentBackgroundDrawable extends StrokedGradientDrawable {
    public TransparentBackgroundDrawable(Context context) {
        super(ContextExtKt.dipToFloatPx(2),
              ContextCompat.getColor(context, R.color.transparent),
              ContextCompat.getColor(context, R.color.white),
              ContextExtKt.dipToPx(1));
    }
}
