/*
 * Seek bar that draws its own ruler and a pointer bitmap. The range is outerTickCount ×
 * progressPerTick = 20, with one short tick per progress step and a taller tick every fifth step.
 * Ticks and thumb share one progress-to-x mapping that leaves thumbInset/2 on each side, so the
 * pointer, thumbInset wide, fits between the view's edges at both 0 and max. The tick at the
 * current progress is drawn opaque and every other tick is faint.
 */
package com.iqiyi.snap.ui.edit.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

import com.iqiyi.snap.R;
import com.iqiyi.snap.utils.DisplayUtils;

public class SpeedSeekBar extends AppCompatSeekBar {
    private final int outerTickCount = 4;
    private final int progressPerTick = 5;
    private final RectF thumbRect = new RectF();
    private final int strokeWidth;
    private final int bottomPadding;
    private final int innerTickLength;
    private final int thumbInset;
    private final int thumbHeight;
    private final Paint tickPaint;
    private final Bitmap thumbBitmap;

    public SpeedSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = DisplayUtils.dp2px(context, 1);
        bottomPadding = DisplayUtils.dp2px(context, 8);
        innerTickLength = DisplayUtils.dp2px(context, 4);
        thumbInset = DisplayUtils.dp2px(context, 32);
        thumbHeight = DisplayUtils.dp2px(context, 40);

        tickPaint = new Paint();
        tickPaint.setColor(Color.WHITE);
        tickPaint.setAlpha(51);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeWidth(strokeWidth);

        thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_pointer);
        // Max 20 makes each progress step exactly one tick; getInner and getOuter expose the two
        // factors of that product.
        setMax(outerTickCount * progressPerTick);
    }

    public int getInner() {
        return progressPerTick;
    }

    public int getOuter() {
        return outerTickCount;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Example: getWidth() 352 px and thumbInset 32 px give perPixel = 320 / 20 = 16, so
        // progress 5 sits at x = 5 × 16 + 16 = 96.
        float width = getWidth() - thumbInset;
        float perPixel = width / (outerTickCount * progressPerTick);

        // Outer ticks run from the bottom up to bottomPadding below the top; inner ticks rise only
        // innerTickLength.
        float outerTickLength = getHeight() - bottomPadding;
        for (int outerTick = 0; outerTick <= outerTickCount; outerTick++) {
            int progress = outerTick * progressPerTick;
            float curX = progress * perPixel + thumbInset / 2f;
            // 255 highlights the tick equal to the current progress; 51 is 20% of 255 for all
            // others.
            tickPaint.setAlpha(getProgress() == progress ? 255 : 51);
            canvas.drawLine(curX, getHeight(), curX, outerTickLength, tickPaint);

            // The last outer tick is at max, so no inner ticks follow it and progress never goes
            // past 20.
            if (outerTick < outerTickCount) {
                for (int innerTick = 1; innerTick < progressPerTick; innerTick++) {
                    progress++;
                    float innerX = progress * perPixel + thumbInset / 2f;
                    tickPaint.setAlpha(getProgress() == progress ? 255 : 51);
                    canvas.drawLine(innerX, getHeight(),
                            innerX, getHeight() - innerTickLength, tickPaint);
                }
            }
        }

        float curX = getProgress() * perPixel + thumbInset / 2f;
        // The pointer is stretched into a box thumbInset wide and thumbHeight tall from the top,
        // centered on the thumb's x.
        thumbRect.set(curX - thumbInset / 2f, 0, curX + thumbInset / 2f, thumbHeight);
        canvas.drawBitmap(thumbBitmap, null, thumbRect, null);
    }
}
