package com.iqiyi.snap.utils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Style a {@link android.text.Spannable} with a custom {@link Typeface}.
 *
 */
public final class CustomTypefaceSpan extends MetricAffectingSpan {

    private final Typeface typeface;

    /**
     * Creates a span that applies the given {@link Typeface}.
     */
    public CustomTypefaceSpan(Typeface typeface) {
        this.typeface = typeface;
    }

    /**
     * Applied in both draw and measure states so the measured width matches what is drawn.
     */
    @Override public void updateDrawState(TextPaint drawState) {
        applyTypeface(drawState);
    }

    @Override public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint);
    }

    private void applyTypeface(Paint paint) {
        Typeface old = paint.getTypeface();
        // With no current typeface, the old style counts as plain (0), so no bold or italic is
        // faked.
        int oldStyle = old != null ? old.getStyle() : 0;
        // Style bits the old typeface has but the new one lacks are faked on the paint
        int fakeStyle = oldStyle & ~typeface.getStyle();

        if ((fakeStyle & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        // 斜体
        if ((fakeStyle & Typeface.ITALIC) != 0) {
            // A negative skew leans glyphs to the right, imitating italic when the typeface has no
            // italic style.
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(typeface);
    }
}
