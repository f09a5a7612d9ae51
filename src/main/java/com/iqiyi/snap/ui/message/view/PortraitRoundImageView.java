/*
 * Extends RoundImageView by painting a rectangle with a 1dp white stroke before the image. The
 * rectangle takes the parent's cornerRadii for its corners. When radii are set, the image is then
 * clipped to a rounded rectangle inset by the stroke width, so the ring drawn first stays visible
 * around it.
 */
package com.iqiyi.snap.ui.message.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.widget.RoundImageView;
import com.iqiyi.snap.utils.ViewUtil;

/**
 * 个人头像，需要显示白色边框
 */
@SuppressLint("AppCompatCustomView")
public class PortraitRoundImageView extends RoundImageView {
    private GradientDrawable borderDrawable;

    public PortraitRoundImageView(Context context) {
        this(context, null);
        initBorder();
    }

    public PortraitRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initBorder();
    }

    public PortraitRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBorder();
    }

    protected void initBorder() {
        borderDrawable = new GradientDrawable();
        borderDrawable.setShape(GradientDrawable.RECTANGLE);
        borderDrawable.setStroke(ViewUtil.dpToPx(SnapApplication.getInstance(), 1.0F), getContext().getResources().getColor(R.color.white));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radii are applied again on every draw, so the border follows the parent's current
        // cornerRadii. When those are null, the drawable keeps whatever corners it last had.
        if (cornerRadii != null) {
            borderDrawable.setCornerRadii(cornerRadii);
        }
        // The bounds cover the full viewWidth by viewHeight, so the stroke lies along the view's
        // outer edge.
        borderDrawable.setBounds(0, 0, (int) viewWidth, (int) viewHeight);
        borderDrawable.draw(canvas);
        if (cornerRadii != null) {
            // Clip the image inside the border so the stroke stays visible
            int strokeWidth = ViewUtil.dpToPx(SnapApplication.getInstance(), 1.0F);
            Path path = new Path();
            path.addRoundRect(new RectF(strokeWidth, strokeWidth, viewWidth - strokeWidth, viewHeight - strokeWidth),
                    cornerRadii, Path.Direction.CW);
            canvas.clipPath(path);
        }
        // The parent draws last, after the border and the clip, so the image is painted over the
        // border's interior and only inside the clip.
        super.onDraw(canvas);
    }
}
