/*
 * Draws a close (X) mark over whatever the ImageView itself renders: two diagonal lines, each with
 * its own paint, optionally on top of a filled and outlined oval. Each constructor hands its
 * attributes to loadAttributes, which reads colors, widths and paddings and then builds the four
 * paints. onLayout fits the oval bounds to the current view size, and onDraw paints the image,
 * then the oval, then the lines. The setters change stored values and the existing paints, so
 * their effect appears on the next draw.
 */
package org.velreren.basecore.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import basecore.resources.R;

@SuppressLint("AppCompatCustomView")
public class IconViewClose extends ImageView {
    /**
     * Color of the line from the top-left to the bottom-right corner.
     */
    private int lineColor;

    /**
     * Shared by both lines; stays -1 when the attribute is absent.
     */
    private int iconStrokeWidth;

    //第二根线条颜色
    private int secondLineColor;
    //画笔
    private Paint linePaint;
    //用于画第二根线
    private Paint secondLinePaint;

    //画圆形背景的颜色
    private int circleColor;
    private Paint circleFillPaint;
    //圆形背景的描边颜色以及宽度
    private int circleStrokeColor;
    /**
     * The outline is drawn only when this is above zero, so the default of -1 means no outline.
     */
    private int circleStrokeWidth;
    private Paint circleStrokePaint;

    /**
     * Inset of the oval from every edge of the view.
     */
    private int circlePadding;
    /**
     * Inset of every line end point from the view edges.
     */
    private int iconPadding;
    private RectF circleBounds;
    /**
     * When false, no oval is drawn at all, only the two lines.
     */
    private boolean circleBg;

    public IconViewClose(Context context) {
        super(context);
        loadAttributes(null,0,0);
    }

    public IconViewClose(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs,0,0);
    }

    public IconViewClose(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(attrs,defStyleAttr,0);
    }

    /**
     * The four-argument ImageView constructor only exists from API 21.
     */
    @TargetApi(21)
    public IconViewClose(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadAttributes(attrs,defStyleAttr,defStyleRes);
    }

    /**
     * The null check means the paint is built once, from the values read in loadAttributes; later
     * changes go through the setters.
     */
    private void initLinePaint() {
        if (linePaint == null) {
            linePaint = new Paint();
            linePaint.setAntiAlias(true);
            linePaint.setDither(true);
            linePaint.setStrokeWidth(iconStrokeWidth);
            linePaint.setStrokeCap(Paint.Cap.ROUND);
            linePaint.setColor(lineColor);
        }
    }

    private void initSecondLinePaint() {
        if (secondLinePaint == null) {
            secondLinePaint = new Paint();
            secondLinePaint.setAntiAlias(true);
            secondLinePaint.setDither(true);
            secondLinePaint.setStrokeWidth(iconStrokeWidth);
            secondLinePaint.setStrokeCap(Paint.Cap.ROUND);
            secondLinePaint.setColor(secondLineColor);
        }
    }

    private void initCircleFillPaint() {
        if (circleFillPaint == null) {
            circleFillPaint = new Paint();
            circleFillPaint.setAntiAlias(true);
            circleFillPaint.setDither(true);
            circleFillPaint.setColor(circleColor);
            circleFillPaint.setStrokeWidth(iconStrokeWidth);
            circleFillPaint.setStyle(Paint.Style.FILL);
        }
    }

    private void initCircleStrokePaint() {
        if (circleStrokePaint == null) {
            circleStrokePaint = new Paint();
            circleStrokePaint.setAntiAlias(true);
            circleStrokePaint.setDither(true);
            circleStrokePaint.setColor(circleStrokeColor);
            circleStrokePaint.setStrokeWidth(circleStrokeWidth);
            circleStrokePaint.setStyle(Paint.Style.STROKE);
        }
    }

    protected void loadAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.IconViewClose, defStyleAttr, defStyleRes);
        if (typedArray != null) {
            //先获取lineColor 没有则使用默认值 0xff333333
            int defaultLineColor = typedArray.getColor(R.styleable.IconViewClose_lineColor, 0xff333333);
            lineColor = typedArray.getColor(R.styleable.IconViewClose_lineColor1, defaultLineColor);
            secondLineColor = typedArray.getColor(R.styleable.IconViewClose_lineColor2, defaultLineColor);
            iconStrokeWidth = typedArray.getDimensionPixelSize(R.styleable.IconViewClose_iconStrokeWidth, -1);
            circleStrokeWidth = typedArray.getDimensionPixelSize(R.styleable.IconViewClose_circleStrokeWidth, -1);

            circlePadding = typedArray.getDimensionPixelSize(R.styleable.IconViewClose_circlePadding, 0);
            iconPadding = typedArray.getDimensionPixelSize(R.styleable.IconViewClose_iconPadding, 0);

            circleColor = typedArray.getColor(R.styleable.IconViewClose_circleColor, 0xff333333);
            circleStrokeColor = typedArray.getColor(R.styleable.IconViewClose_circleStrokeColor, 0xff333333);

            circleBg = typedArray.getBoolean(R.styleable.IconViewClose_circleBg, false);
            // Every value is read before recycling, since a recycled TypedArray must not be read
            // again.
            typedArray.recycle();
        }
        // The paints are built only after the attributes are read so they pick up the configured
        // colors and widths.
        initLinePaint();
        initSecondLinePaint();
        initCircleFillPaint();
        initCircleStrokePaint();
        // Allocated here because onLayout fills it in on every layout pass.
        circleBounds = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing the image first puts the oval and lines on top of it.
        super.onDraw(canvas);
        if (circleBg) {
            // Fill first, then outline, so the outline stays visible over the fill.
            canvas.drawOval(circleBounds, circleFillPaint);
            if (circleStrokeWidth > 0) {
                canvas.drawOval(circleBounds, circleStrokePaint);
            }
        }
        // For a 48x48 view with iconPadding 12, the first line runs from (12,12) to (36,36) and
        // the second from (36,12) to (12,36); round caps reach half a stroke width past these
        // points.
        canvas.drawLine(iconPadding, iconPadding, getWidth() - iconPadding, getHeight() - iconPadding, linePaint);
        canvas.drawLine(getWidth() - iconPadding, iconPadding, iconPadding, getHeight() - iconPadding, secondLinePaint);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // For a 48x48 view with circlePadding 4 the bounds are (4,4,44,44); a non-square view
        // gives an ellipse.
        circleBounds.set(circlePadding, circlePadding, getWidth() - circlePadding, getHeight() - circlePadding);
    }

    public void setIconPadding(int iconPadding) {
        this.iconPadding = iconPadding;
    }

    /**
     * Gives both lines the same color, replacing any separate second-line color.
     */
    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        if (linePaint != null) {
            linePaint.setColor(this.lineColor);
        }
        this.secondLineColor = lineColor;
        if (secondLinePaint != null) {
            secondLinePaint.setColor(this.secondLineColor);
        }
    }

    /**
     * circleStrokePaint keeps circleStrokeWidth; the width set on the fill paint does not change
     * how a filled oval is drawn.
     */
    public void setStrokeWidth(int strokeWidth) {
        iconStrokeWidth = strokeWidth;
        if (linePaint != null) {
            linePaint.setStrokeWidth(this.iconStrokeWidth);
        }
        if (secondLinePaint != null) {
            secondLinePaint.setStrokeWidth(this.iconStrokeWidth);
        }
        if (circleFillPaint != null) {
            circleFillPaint.setStrokeWidth(this.iconStrokeWidth);
        }
    }
}
