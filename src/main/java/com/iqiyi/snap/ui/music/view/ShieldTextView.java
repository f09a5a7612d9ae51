/*
 * Text view whose background fills in from the left in proportion to a progress value, like a bar
 * behind the label. Each constructor takes out the background set by the layout and keeps it, so
 * the framework no longer draws it. onDraw then paints it itself under a clip of progress times
 * width, before the text. setShieldProgress stores the fraction and invalidates the view to
 * redraw.
 */
package com.iqiyi.snap.ui.music.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class ShieldTextView extends AppCompatTextView {
    private Drawable shieldBackground;

    private float shieldProgress = 0f;


    public ShieldTextView(Context context) {
        super(context);
        initBackground(context);

    }

    public ShieldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBackground(context);
    }

    public ShieldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initBackground(context);
    }

    private void initBackground(Context context) {
        shieldBackground = getBackground();
        // Clearing the view's own background leaves onDraw as the only place the kept drawable is
        // painted, and there it is clipped.
        super.setBackground(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: width 200 and progress 0.25 clip to the left 50 pixels; the clip stays in force
        // for super.onDraw, so the text is cut at the same edge.
        canvas.clipRect(0, 0, getMeasuredWidth() * shieldProgress, getMeasuredHeight());
        if (shieldBackground != null) {
            shieldBackground.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
            shieldBackground.draw(canvas);
        }

        super.onDraw(canvas);
    }

    public void setShieldProgress(float progress) {
        shieldProgress = progress;
        invalidate();
    }


}
