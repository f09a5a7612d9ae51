package org.velreren.basecore.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 按进度反色的TextView: the text left of progress (0 to 100, as a share of the width) is drawn in
 * inverseColor, the rest in normalColor, e.g. over a progress bar that fills from the left.
 */
public class InverseTextView extends TextView {

    protected float progress;
    protected int normalColor;
    protected int inverseColor = Color.WHITE;

    public InverseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public InverseTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * The normal colour is the text colour the view starts with.
     */
    protected void init(Context context, AttributeSet attrs) {
        normalColor = getCurrentTextColor();
    }

    /**
     * Values outside 0 to 100 are clamped.
     */
    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    public void setInverseColor(int inverseColor) {
        this.inverseColor = inverseColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progress <= 0) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        String text = getText().toString();
        float x = getCompoundPaddingLeft();
        float y = getBaseline();
        int split = (int) (progress * getWidth() / 100f);
        canvas.save();
        canvas.clipRect(0, 0, split, getHeight());
        paint.setColor(inverseColor);
        canvas.drawText(text, x, y, paint);
        canvas.restore();
        if (split < getWidth()) {
            canvas.save();
            canvas.clipRect(split, 0, getWidth(), getHeight());
            paint.setColor(normalColor);
            canvas.drawText(text, x, y, paint);
            canvas.restore();
        }
    }
}
