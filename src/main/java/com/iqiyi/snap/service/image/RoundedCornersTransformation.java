/*
 * Glide bitmap transformation that first center-crops the source to the requested output size. It
 * then draws the result through a clamped BitmapShader as an anti-aliased rounded rectangle onto
 * an ARGB_8888 bitmap of the same size. Target bitmaps come from Glide's BitmapPool when one of
 * the right size is available.
 */
package com.iqiyi.snap.service.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public final class RoundedCornersTransformation extends BitmapTransformation {

    private final float radius;

    public RoundedCornersTransformation(Context context, float radius) {
        super(context);
        this.radius = radius;
    }

    private final Bitmap roundBitmap(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        // Falls back to createBitmap when the pool has no bitmap of this size and config.
        Bitmap bitmap = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // Both corner radii use the same value, so the corners are circular arcs of radius pixels.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return bitmap;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // A pooled outWidth by outHeight bitmap is offered to centerCrop for reuse, and the
        // cropped result is what gets rounded. For example, a 400x300 source with a 200x200 output
        // gives a 200x200 bitmap with rounded corners.
        return roundBitmap(pool, TransformationUtils.centerCrop(pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888), toTransform, outWidth, outHeight));
    }

    @Override
    public String getId() {
        // The id feeds Glide's cache key. The radius is rounded to an int, so a radius of 12.6
        // gives the class name followed by 13.
        return this.getClass().getName() + Math.round(radius);
    }
}
