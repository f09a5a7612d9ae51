/*
 * Creates uniquely named JPEG files in the app's external Pictures directory and records the last
 * created path in a static field. CameraIntentConsumer creates the file before launching the
 * camera, and PhotoFileExistsPredicate and PhotoPathMapper later read the path.
 * photoPickTransformer builds the transformer that links these steps.
 */
package com.iqiyi.snap.utils;

import android.os.Environment;
import android.support.v4.app.Fragment;

import com.iqiyi.snap.app.SnapApplication;

import io.reactivex.ObservableTransformer;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class PhotoFileUtil {
   /**
    * Empty until the first file is created. It is overwritten by each new file, so readers see
    * only the latest photo.
    */
   private static String currentPhotoPath = "";

   public static final ObservableTransformer<String, String> photoPickTransformer(Fragment fragment) {
      // The request code is stored in the transformer and matched against incoming results.
      return new PhotoPickTransformer<>(fragment, 657);
   }

   public static final File createImageFile() throws IOException {
      return createImageFileInternal();
   }

   private static final File createImageFileInternal() throws IOException {
      String timeStamp = (new SimpleDateFormat("yyyyMMdd_HHmmss")).format(new Date());
      File storageDir = SnapApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
      // createTempFile inserts generated characters between the prefix and ".jpg", so two files
      // created in the same second still get distinct names.
      File file = File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", storageDir);
      String absolutePath = file.getAbsolutePath();
      currentPhotoPath = absolutePath;
      return file;
   }

   public static final String getCurrentPhotoPath() {
      return currentPhotoPath;
   }
}
