/*
 * Image helpers for the app. saveWaterMask renders a drawable resource through toBitmap and writes
 * it out as a PNG. saveToGallery hands the copy to an ImageSaveTask on the RxJava io scheduler.
 * fetchImageFile wraps a Glide download in a Single that FilePathMapper turns into a local file
 * path.
 */
package com.iqiyi.snap.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.Log;

import com.bumptech.glide.request.FutureTarget;

import com.iqiyi.snap.app.SnapApplication;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import com.bumptech.glide.Glide;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class ImageUtils {
    /**
     * Handles only three drawable types, and any other type or null yields null. A color drawable
     * becomes a 32x32 solid bitmap, and a nine-patch is drawn at its intrinsic size.
     */
    public static final Bitmap toBitmap(Drawable drawable) {
        Bitmap bmp = null;
        if (drawable instanceof BitmapDrawable) {
            bmp = ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof ColorDrawable) {
            bmp = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            canvas.drawColor(((ColorDrawable) drawable).getColor());
        } else if(drawable instanceof NinePatchDrawable) {
            bmp = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
        }
        return bmp;
    }

    public static final String saveWaterMask(Context context, int drawable) {
        Resources res = context.getResources();
        Bitmap bitmap = toBitmap(res.getDrawable(drawable));
        // The file name is fixed, so each call overwrites the previous water mask file.
        String mPath = FileUtil2.getEditDirectory() + File.separator + "image_water_mask.png";
        try{
            FileOutputStream fos = new FileOutputStream(mPath);
            // With a null bitmap the stream is still opened and closed, which leaves an empty
            // file, and the path is still returned.
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            fos.close();
        }
        catch(Exception e){
            Log.e("TAG", "", e);
            // Null tells the caller the write failed.
            mPath = null;
        }
        return mPath;
    }

    public static final void saveToGallery(String imagePath) {
        Schedulers.io().scheduleDirect(new ImageSaveTask(imagePath));
    }

    public static final Single<String> fetchImageFile(String url) {
        // Integer.MIN_VALUE for width and height is Glide's Target.SIZE_ORIGINAL marker, which
        // requests the image at its original size.
        FutureTarget target = Glide.with(SnapApplication.getInstance()).load(url).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE);
        // The blocking get inside FilePathMapper runs on the io scheduler. An error is logged and
        // then retried up to twice, calling get on the same FutureTarget each time. The path is
        // delivered on the main thread.
        return Single.just(target).map(new FilePathMapper(target)).doOnError(ErrorLogger.INSTANCE).retry(2L).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static final boolean isBlank(String value) {
        return StringUtil.isEmpty(value);
    }

}
