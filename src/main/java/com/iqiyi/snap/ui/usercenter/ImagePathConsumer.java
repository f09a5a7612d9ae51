package com.iqiyi.snap.ui.usercenter;

import com.iqiyi.snap.common.activityresult.ActivityResultHelper;
import com.iqiyi.snap.utils.DeepLinkUrls;

import d.a.d.e_2;

final class ImagePathConsumer<T> implements e_2<String> {
    final ActivityResultTransformer transformer;
    ImagePathConsumer(ActivityResultTransformer transformer) {
        this.transformer = transformer;
    }

    @Override
    public final void accept(String it) {
        ActivityResultTransformer this_ = this.transformer;
        // Opens the crop screen for the given path using the transformer's avatarMode. Its
        // requestCode is what the result filter later matches.
        ActivityResultHelper.startForResult(this_.fragment, DeepLinkUrls.resolveIntent( transformer.fragment.getContext(), CropImageFragment.routeHelper.buildCropRoute(it, this.transformer.avatarMode) ), this.transformer.requestCode);

    }
}
