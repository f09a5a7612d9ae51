package com.iqiyi.snap.ui.usercenter;

import android.graphics.Bitmap;

import app.res2.ViewIdResources;
import com.theartofdev.edmodo.cropper.CropImageView;

import d.a.x;
import d.a.z;

final class CroppedBitmapSource<T> implements z<Bitmap> {
    final AvatarClickListener owner;

    CroppedBitmapSource(AvatarClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void a(x<Bitmap> emitter) {
        ((CropImageView) owner.fragment.findCachedView(ViewIdResources.cropImageView))
                .setOnCropImageCompleteListener(new CropCompleteListener(emitter));
        ((CropImageView) owner.fragment.findCachedView(ViewIdResources.cropImageView)).getCroppedImageAsync();
    }
}
