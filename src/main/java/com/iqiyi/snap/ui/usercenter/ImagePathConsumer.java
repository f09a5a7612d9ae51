/*
 * For each image path it receives, starts the crop screen for a result. It resolves a crop deep
 * link built from the path and the avatar flag, and tags the request with the transformer's
 * request code so the result can be matched back to it.
 */
package com.iqiyi.snap.ui.usercenter;

import com.iqiyi.snap.common.activityresult.ActivityResultHelper;
import com.iqiyi.snap.utils.DeepLinkUrls;

import io.reactivex.functions.Consumer;

final class ImagePathConsumer<T> implements Consumer<String> {
    final ActivityResultTransformer transformer;
    ImagePathConsumer(ActivityResultTransformer transformer) {
        this.transformer = transformer;
    }

    @Override
    public final void accept(String it) {
        ActivityResultTransformer this_ = this.transformer;
        ActivityResultHelper.startForResult(this_.fragment, DeepLinkUrls.resolveIntent( transformer.fragment.getContext(), CropImageFragment.Companion.buildCropRoute(it, this.transformer.isAvatar) ), this.transformer.requestCode);

    }
}
