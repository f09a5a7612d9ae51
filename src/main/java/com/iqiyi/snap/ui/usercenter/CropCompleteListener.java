package com.iqiyi.snap.ui.usercenter;

import com.theartofdev.edmodo.cropper.CropImageView;

import d.a.x;

final class CropCompleteListener implements CropImageView.OnCropImageCompleteListener {
    final x emitter;

    CropCompleteListener(x emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onCropImageComplete(CropImageView cropImageView, CropImageView.CropResult result) {
        x emitter = this.emitter;
        emitter.onSuccess(result.a());
    }
}
