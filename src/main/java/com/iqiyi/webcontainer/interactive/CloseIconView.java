/*
 * Draws an X-shaped close glyph of two diagonal strokes on top of whatever the ImageView itself
 * draws, inset 6 dp from each edge. The stroke colour switches between a normal and a pressed
 * shade while a touch is held. onTouchEvent sets the pressed flag from down, up and cancel actions
 * and requests a redraw, and draw reads that flag to pick the colour before stroking.
 */
package com.iqiyi.webcontainer.interactive;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.velreren.basecore.widget.DensityUtils;

public class CloseIconView extends ImageView {

    /**
     * These are public so callers can restyle the glyph; draw reads them on every pass, so a
     * change shows after the next invalidate.
     */
    public int normalColor = 0;
    public int pressedColor = 0;

    private Paint paint = null;

    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP or ACTION_CANCEL; other actions, such as moves,
     * leave it unchanged.
     */
    private boolean pressed = false;

    public CloseIconView(Context context) {
        super(context);

        super.setBackgroundColor(Color.TRANSPARENT);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);

        normalColor = Color.rgb(176, 176, 176);
        pressedColor = Color.rgb(100, 100, 100);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        int width = this.getWidth();
        int height = this.getHeight();

        // Example: on a 24 dp square view the strokes run from 6 dp to 18 dp on both axes.
        int padding = DensityUtils.dpToPx(this.getContext(), 6.0F);
        float startX = padding;
        float endX = width - padding;
        float startY = padding;
        float endY = height - padding;

        float strokWidth = DensityUtils.dpToPx(this.getContext(), 2.0F);
        if (pressed) {
            paint.setColor(pressedColor);
        } else {
            paint.setColor(normalColor);
        }
        paint.setStrokeWidth(strokWidth);

        // The second moveTo starts a separate subpath, so the two diagonals are not joined into
        // one line.
        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(endX, endY);
        path.moveTo(startX, endY);
        path.lineTo(endX, startY);

        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // The redraw is only scheduled here and runs after this handler returns, so it already
        // sees the flag set below.
        this.invalidate();

        if (event.getAction() == MotionEvent.ACTION_UP) {
            pressed = false;
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pressed = true;
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            pressed = false;
        }

        // Delegating to ImageView keeps the base view's own click handling running.
        return super.onTouchEvent(event);
    }
}
