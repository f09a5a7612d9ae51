/*
 * Draws text with an outline by rendering it twice in onDraw. The first pass uses fake bold,
 * fill-and-stroke style and the stroke color, and the second pass restores the paint and text
 * color and draws on top. Width and color come from resources when the view is inflated with
 * attributes, and each setter triggers a redraw.
 */
package com.iqiyi.inq.musesproxy.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.iqiyi.snap.R;

import java.lang.reflect.Field;

/**
 * android textView的自定义描边控件
 */
public class StrokeTextView extends AppCompatTextView {

    /**
     * 描边,默认是颜色是黑色, 描边宽度为右侧dp,所以实际屏幕上的宽度为x2
     */
    private int strokeWidth;
    private int strokeColor = Color.BLACK;
    private TextPaint textPaint;
    private int savedTextColor;

    public StrokeTextView(Context context) {
        super(context);
        initAttributes(null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }


    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    private void initAttributes(AttributeSet attrs) {

        textPaint = getPaint();
        // Without attributes, as with the one-argument constructor, the width stays 0, so onDraw
        // skips the outline pass and draws plain text.
        if (attrs != null) {
            strokeColor = getContext().getResources().getColor(R.color.strokeTextColor);
            // The int cast applies before the division, so whole device pixels are halved and
            // rounded down. At density 3, one dp is 3 px, giving 1. At density 1.5 it is 1 px,
            // giving 0, which the check below raises to 1.
            strokeWidth = (int) dpToPx(1) / 2;
            if (strokeWidth < 1) {
                strokeWidth = 1;
            }
            setStrokeColor(strokeColor);
            setStrokeWidth(strokeWidth);
        }

    }

    private void setColor(int color) {
        try {
            // TextView's own draw takes its color from this private field, so changing only the
            // paint would not reach the outline pass. If reflection fails, the trace is printed
            // and only the paint color changes.
            Field textColor = TextView.class.getDeclaredField("mCurTextColor");
            textColor.setAccessible(true);
            textColor.set(this, color);
            textColor.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        textPaint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (strokeWidth > 0) {
            savedTextColor = getCurrentTextColor();
            TextPaint paint1 = textPaint;
            boolean savedFakeBold = paint1.isFakeBoldText();
            Paint.Style savedStyle = paint1.getStyle();
            Shader savedShader = paint1.getShader();
            paint1.setStrokeWidth(strokeWidth);
            //调整描边粗细
            paint1.setFakeBoldText(true);
            paint1.setShadowLayer(strokeWidth, 0, 0, Color.TRANSPARENT);
            //调整阴影
            paint1.setStyle(Paint.Style.FILL_AND_STROKE);
            //描边

            setColor(strokeColor);
            // The shader is cleared so a gradient does not cover the stroke color; it is put back
            // right after the pass.
            paint1.setShader(null);
            super.onDraw(canvas);
            setColor(savedTextColor);
            paint1.setShader(savedShader);
            // Width returns to 0 and the shadow is cleared rather than restored to saved values,
            // so the second super.onDraw draws the fill at normal thickness over the outline.
            paint1.setStrokeWidth(0);
            paint1.setFakeBoldText(savedFakeBold);
            paint1.setStyle(savedStyle);
            paint1.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
        }
        super.onDraw(canvas);
    }


    public void setStrokeColor(int strokeColor) {
        if (this.strokeColor != strokeColor) {
            this.strokeColor = strokeColor;
            invalidate();
        }
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }
}
