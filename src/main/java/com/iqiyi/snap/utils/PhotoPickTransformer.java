package com.iqiyi.snap.utils;

import android.support.v4.app.Fragment;

import com.iqiyi.snap.common.activityresult.ActivityResultHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

/**
 * Turns a stream of trigger strings into a stream of captured photo paths for one fragment and
 * request code.
 */
final class PhotoPickTransformer<Upstream, Downstream> implements ObservableTransformer<String, String> {
   final Fragment fragment;
   final int requestCode;

   PhotoPickTransformer(Fragment fragment, int requestCode) {
      this.fragment = fragment;
      this.requestCode = requestCode;
   }

   @Override
   public final Observable<String> apply(Observable<String> upstream) {
      // Subscribes to upstream as soon as the transformer is applied, so every upstream item opens
      // the camera through CameraIntentConsumer.
      upstream.subscribe(new CameraIntentConsumer(this));
      // Order matters: request code and RESULT_OK are checked first, then the photo file's
      // existence, and only then the path is emitted.
      return ActivityResultHelper.observeResult(this.fragment).filter(new ActivityResultPredicate(this)).filter(PhotoFileExistsPredicate.INSTANCE).map(PhotoPathMapper.INSTANCE);
   }
}
