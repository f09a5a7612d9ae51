/*
 * Bridges the cropper's completion callback into an RxJava Single: the finished crop's bitmap
 * becomes the success value of the emitter it was given.
 */
package com.iqiyi.snap.ui.usercenter;

import com.theartofdev.edmodo.cropper.CropImageView;

import io.reactivex.SingleEmitter;

final class CropCompleteListener implements CropImageView.OnCropImageCompleteListener {
    final SingleEmitter emitter;

    CropCompleteListener(SingleEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onCropImageComplete(CropImageView cropImageView, CropImageView.CropResult result) {
        SingleEmitter emitter = this.emitter;
        emitter.onSuccess(result.getBitmap());
    }
}
