/*
 * Applies each value of the rotate-button stream to the fragment's CropImageView, found through
 * findCachedView.
 */
package com.iqiyi.snap.ui.usercenter;

import app.res2.ViewIdResources;
import com.theartofdev.edmodo.cropper.CropImageView;

import io.reactivex.functions.Consumer;

final class RotationObserver<T> implements Consumer<Integer> {
    final CropImageFragment fragment;
    RotationObserver(CropImageFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void accept(Integer integer) {
        CropImageView cropImageView = (CropImageView) fragment.findCachedView(ViewIdResources.cropImageView);
        // The value is the running total from the scan, not the single step.
        cropImageView.setRotatedDegrees(integer);
    }

}
