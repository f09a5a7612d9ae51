/*
 * Launches the camera app for each upstream emission. When some activity can handle the
 * image-capture intent, it creates a new image file, exposes it through a FileProvider content URI
 * and starts the intent for a result from the transformer's fragment with the transformer's
 * request code. The emitted string is not read.
 */
package com.iqiyi.snap.utils;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.activityresult.ActivityResultHelper;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;

final class CameraIntentConsumer<T> implements Consumer<String> {
    final PhotoPickTransformer request;

    CameraIntentConsumer(PhotoPickTransformer request) {
        this.request = request;
    }

    @Override
    public final void accept(String value) throws IOException {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        Application application = SnapApplication.getInstance();
        // Without a camera handler, no file is created and nothing is started, so no result
        // arrives.
        if (intent.resolveActivity(application.getPackageManager()) != null) {
            File photoFile = PhotoFileUtil.createImageFile();
            application = SnapApplication.getInstance();
            // FileProvider.getUriForFile needs an authority declared for a provider in this
            // package, here the package name plus ".fileprovider".
            String authority = application.getPackageName() + ".fileprovider";
            Uri uri = FileProvider.getUriForFile(SnapApplication.getInstance(), authority, photoFile);
            // "output" is the image-capture extra naming where the camera writes the full-size
            // photo.
            intent.putExtra("output", uri);
            ActivityResultHelper.startForResult(this.request.fragment, intent, this.request.requestCode);
        }

    }
}
