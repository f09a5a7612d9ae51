/*
 * A text span that draws its characters over a filled rounded rectangle. getSize measures the text
 * plus 1dp padding per side and a trailing gap, and draw reuses that stored width, so getSize must
 * run before draw.
 */
package com.iqiyi.snap.ui.feed.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.utils.ViewUtil;

public class RoundedBackgroundSpan extends ReplacementSpan {
    private int backgroundColor;
    private int cornerRadius;
    private int spacing;
    private int padding;
    private int width;

    public RoundedBackgroundSpan(int backgroundColor, int cornerRadius, int spacing) {
        this.backgroundColor = backgroundColor;
        this.cornerRadius = cornerRadius;
        this.spacing = spacing;
        padding = ViewUtil.dpToPx(SnapApplication.getInstance(), 1.0F);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int color = paint.getColor();
        paint.setColor(backgroundColor);
        paint.setAntiAlias(true);
        // The box runs from baseline plus ascent to baseline plus descent and ends spacing short
        // of the width: text 40px, padding 3px and spacing 6 give width 52 and a box from x to x +
        // 46.
        RectF rect = new RectF(x, y + paint.ascent(), x + width - spacing, y + paint.descent());
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        paint.setColor(color);
        canvas.drawText(text, start, end, x + padding, y, paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        width = (int) paint.measureText(text.subSequence(start, end).toString()) + (padding * 2) + spacing;
        return width;
    }
}
