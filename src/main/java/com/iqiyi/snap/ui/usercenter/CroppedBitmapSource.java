/*
 * On subscribe, registers a CropCompleteListener on the fragment's CropImageView and then starts
 * asynchronous cropping, so the Single succeeds with the cropped bitmap.
 */
package com.iqiyi.snap.ui.usercenter;

import android.graphics.Bitmap;

import app.res2.ViewIdResources;
import com.theartofdev.edmodo.cropper.CropImageView;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

final class CroppedBitmapSource<T> implements SingleOnSubscribe<Bitmap> {
    final AvatarClickListener owner;

    CroppedBitmapSource(AvatarClickListener owner) {
        this.owner = owner;
    }

    /**
     * The listener is set before cropping starts so the result is not missed; each subscription
     * replaces the view's earlier listener.
     */
    @Override
    public final void subscribe(SingleEmitter<Bitmap> emitter) {
        ((CropImageView) owner.fragment.findCachedView(ViewIdResources.cropImageView))
                .setOnCropImageCompleteListener(new CropCompleteListener(emitter));
        ((CropImageView) owner.fragment.findCachedView(ViewIdResources.cropImageView)).getCroppedImageAsync();
    }
}
