/*
 * Rounded-rectangle drawable with a flat fill color and an outline of the given stroke width and
 * color. Corner radius is in pixels.
 */
package com.iqiyi.snap.common.widget.drawable;

import android.graphics.drawable.GradientDrawable;

import kotlin.collections.CollectionsKt;

public class StrokedGradientDrawable extends GradientDrawable {
    public StrokedGradientDrawable(float radius, int color, int strokeColor, int strokeWidth) {
        this.color = color;
        this.strokeColor = strokeColor;
        setShape(RECTANGLE);
        setCornerRadius(radius);
        // Both gradient stops are the same color, so the gradient renders as a solid fill.
        setColors(CollectionsKt.toIntArray(CollectionsKt.listOf(color, color)));
        setStroke(strokeWidth, this.strokeColor);
        setOrientation(getOrientation());
    }

    private int color;
    private int strokeColor;
}
