package com.iqiyi.snap.ui.edit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.widget.ImageView;

import kotlin.Metadata;
import kotlin.math.MathKt;

@Metadata(d1 = {"\u00002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0007\n\u0002\b\u0005\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\u0019\u0012\b\u0010\u0002\u001a\u0004\u0018\u00010\u0003\u0012\b\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u00a2\u0006\u0002\u0010\u0006J\u0012\u0010\u000f\u001a\u00020\u00102\b\u0010\u0011\u001a\u0004\u0018\u00010\u0012H\u0014R\u000e\u0010\u0007\u001a\u00020\bX\u0082\u0004\u00a2\u0006\u0002\n\0R\u001a\u0010\t\u001a\u00020\nX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000b\u0010\f\"\u0004\b\r\u0010\u000e\u00a8\u0006\u0013"}, d2 = {"Lcom/iqiyi/snap/ui/edit/widget/ProgressImageView;", "Landroid/widget/ImageView;", "context", "Landroid/content/Context;", "attrs", "Landroid/util/AttributeSet;", "(Landroid/content/Context;Landroid/util/AttributeSet;)V", "grayFilter", "Landroid/graphics/ColorMatrixColorFilter;", "progress", "", "getProgress", "()F", "setProgress", "(F)V", "onDraw", "", "canvas", "Landroid/graphics/Canvas;", "app_release"}, mv = {1, 1, 15})
public final class ProgressImageView extends ImageView {
    private final ColorMatrixColorFilter grayFilter;
    private float progress;

    public ProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0.0F);
        ColorMatrix scaleMatrix = new ColorMatrix();
        scaleMatrix.setScale(0.5F, 0.5F, 0.5F, 1.0F);
        matrix.postConcat(scaleMatrix);
        this.grayFilter = new ColorMatrixColorFilter(matrix);
    }

    public final float getProgress() {
        return this.progress;
    }

    public final void setProgress(float progress) {
        this.progress = progress;
    }

    // Draws the image, then redraws the part above the progress line in gray.
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int clipHeight = MathKt.roundToInt(this.getHeight() * (1.0F - this.progress));
        if (clipHeight > 0) {
            if (canvas != null) {
                canvas.clipRect(0, 0, this.getWidth(), clipHeight);
            }
            ColorFilter colorFilter = this.getColorFilter();
            this.setColorFilter(this.grayFilter);
            super.onDraw(canvas);
            this.setColorFilter(colorFilter);
        }
    }
}
