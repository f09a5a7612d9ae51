/*
 * Image view that stacks five light bitmaps in a LayerDrawable, all starting fully transparent,
 * and drives them with two ValueAnimators whose update listeners are created in the constructor.
 * The corner animator loops forever, is cancelled on detach and restarted on attach, while the
 * light animator plays once from construction. During measure it computes edge insets from fixed
 * ratios of its size minus half of each edge light's size, and layout then moves its own bounds by
 * those insets.
 */
package org.velreren.basecore.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import base.core.R;
import com.iqiyi.snap.common.Logger;

@SuppressLint("AppCompatCustomView")
public class GlitterView extends ImageView {
    private ValueAnimator cornerAnimator;
    private ValueAnimator lightAnimator;

    LayerDrawable layerDrawable;

    /*
    五张光晕图的资源Ids
     */
    private int[] lightResIds = new int[]{
        R.drawable.glitter_corver_light, R.drawable.glitter_left_light, R.drawable.glitter_top_light,
        R.drawable.glitter_right_light, R.drawable.glitter_bottom_light};

    /*
    五张光晕图的内边距
     */
    private int[] padding = new int[4];

    /*
    五张光晕图的宽和高
     */
    int[][] lightSizes = new int[5][2];

    /*
    四周产生光晕的边界距离比例值
     */
    private float[] paddingRatios = new float[]{.027f, .116f, .027f, .118f};

    /**
     * Built in each constructor before initGlitter, because the start methods register them on the
     * new animators.
     */
    private ValueAnimator.AnimatorUpdateListener cornerUpdateListener;
    private ValueAnimator.AnimatorUpdateListener lightUpdateListener;

    public GlitterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cornerUpdateListener = new GlitterCornerUpdateListener(this);
        lightUpdateListener = new GlitterLightUpdateListener(this);
        initGlitter(context);
    }

    public GlitterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cornerUpdateListener = new GlitterCornerUpdateListener(this);
        lightUpdateListener = new GlitterLightUpdateListener(this);
        initGlitter(context);
    }

    /**
     * Runs 0 to 1 over 5420 ms exactly once (repeat count 0), so the repeat mode has no effect.
     */
    private void startLightAnimation() {
        lightAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        lightAnimator.setDuration(5420);
        lightAnimator.setRepeatMode(ValueAnimator.RESTART);
        lightAnimator.setRepeatCount(0);
        lightAnimator.addUpdateListener(lightUpdateListener);
        lightAnimator.start();
    }

    /**
     * A null drawable is skipped; otherwise one layer gets its alpha and bounds and is redrawn.
     */
    final void prepareDrawable(Drawable drawable, Rect dr, int alpha) {
        if (drawable == null) {
            return;
        }
        drawable.setAlpha(alpha);
        drawable.mutate();
        drawable.setBounds(dr);
        drawable.invalidateSelf();
    }

    /**
     * Runs 0 to 2 over 5420 ms and restarts forever, so its listener sees values in [0, 2].
     */
    private void startCornerAnimation() {
        cornerAnimator = ValueAnimator.ofFloat(0.0f, 2.0f);
        cornerAnimator.setDuration(5420);
        cornerAnimator.setRepeatMode(ValueAnimator.RESTART);
        cornerAnimator.setRepeatCount(ValueAnimator.INFINITE);
        cornerAnimator.addUpdateListener(cornerUpdateListener);
        cornerAnimator.start();
    }

    /**
     * Records each bitmap's size in lightSizes, indexed in lightResIds order; onMeasure reads
     * these sizes, so this must run before the first measure, which the constructor ensures.
     */
    private void loadLightDrawables(Context context) {
        Drawable[] drawables = new Drawable[5];
        for (int i = 0; i < 5; i++) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), lightResIds[i]);
            drawables[i] = new BitmapDrawable(context.getResources(), bitmap);
            drawables[i].setAlpha(0);
            lightSizes[i][0] = bitmap.getWidth();
            lightSizes[i][1] = bitmap.getHeight();
        }
        layerDrawable = new LayerDrawable(drawables);
        setImageDrawable(layerDrawable);
    }

    protected void initGlitter(Context context) {
        setScaleType(ImageView.ScaleType.FIT_XY);
        loadLightDrawables(context);
        startCornerAnimation();
        startLightAnimation();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (cornerAnimator != null && !cornerAnimator.isStarted()) {
            cornerAnimator.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (cornerAnimator != null) {
            cornerAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void layout(int l, int t, int r, int b) {
        Logger.log("GlitterView", "l=" + l + "t=" + t + "r=" + r + "b=" + b);
        Logger.log("GlitterView", "l=" + padding[0] + "t=" + padding[1] + "r=" + padding[2]
            + "b=" + padding[3]);
        // Moves each edge inward by its inset: l=0 and r=1000 with insets of 7 give
        // super.layout(7, ..., 993, ...); negative insets push edges outward.
        super.layout(l + padding[0], t + padding[1], r - padding[2], b - padding[3]);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mw = getMeasuredWidth();
        int mh = getMeasuredHeight();
        Logger.log("GlitterView", "mw=" + mw + "mh=" + mh);
        // Example: a measured width of 1000 and a left light 40px wide give 27 - 20 = 7.
        padding[0] = (int) (mw * paddingRatios[0]) - lightSizes[1][0] / 2;
        padding[1] = (int) (mh * paddingRatios[1]) - lightSizes[2][1] / 2;
        padding[2] = (int) (mw * paddingRatios[2]) - lightSizes[3][0] / 2;
        padding[3] = (int) (mh * paddingRatios[3]) - lightSizes[4][1] / 2;
    }

    /**
     * Forces FIT_XY whatever is passed, so the layers stretch to the view's bounds.
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        //禁止更改
        super.setScaleType(ScaleType.FIT_XY);
    }
}
