/*
 * Image-load listener that sets a view's background to the loaded bitmap, falling back to a given
 * default drawable on error or a null bitmap.
 */
package org.velreren.video.qyskin.view2;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import org.velreren.basecore.image.AbstractImageLoader;

final class BackgroundCallback implements AbstractImageLoader.ImageListener {

    final View view;
    final Drawable defaultDrawable;

    BackgroundCallback(View view, Drawable d) {
        this.view = view;
        this.defaultDrawable = d;
    }

    @Override
    public void onError(int code) {
        // With no default drawable, a failed load leaves the current background untouched.
        if (defaultDrawable != null) {
            view.setBackgroundDrawable(defaultDrawable);
        }
    }

    @Override
    public void onSuccess(Bitmap bitmap, String url) {
        if (bitmap != null) {
            view.setBackgroundDrawable(new BitmapDrawable(bitmap));
        } else if (defaultDrawable != null) {
            view.setBackgroundDrawable(defaultDrawable);
        }
    }
}
