/*
 * Launches the preview screen for one image path: it builds a deep-link target from the path and
 * the crop flag, resolves it to an Intent, and starts it for result under the transformer's
 * request code, with a shared-element transition from API 21 on.
 */
package com.iqiyi.snap.ui.usercenter;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.iqiyi.snap.common.activityresult.ActivityResultHelper;
import com.iqiyi.snap.utils.DeepLinkUrls;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

final class ImageTransitionConsumer<T> implements Consumer<String> {
    final ImagePickTransformer transformer;

    ImageTransitionConsumer(ImagePickTransformer imagePickTransformer) {
        this.transformer = imagePickTransformer;
    }

    @Override
    public final void accept(String imagePath) {
        Context context = transformer.fragment.getContext();
        PreviewBgImageFragment.Companion companion = PreviewBgImageFragment.Companion;
        Intrinsics.checkExpressionValueIsNotNull(imagePath, "imagePath");
        Intent intent = DeepLinkUrls.resolveIntent(context,
                PreviewBgImageFragment.Companion.buildImageTarget(companion, imagePath, transformer.withCrop));
        Bundle bundle;
        // Scene transitions exist only from Lollipop; older devices get a null bundle and start
        // with no shared element.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This transition name must equal the one passed to makeSceneTransitionAnimation so
            // the target screen can match the element.
            transformer.sharedView.setTransitionName("bgImage");
            bundle = ActivityOptions.makeSceneTransitionAnimation(transformer.fragment.getActivity(), transformer.sharedView, "bgImage").toBundle();
        } else {
            bundle = null;
        }
        ActivityResultHelper.startForResultWithBundle(transformer.fragment, intent, bundle, transformer.requestCode);
    }
}
