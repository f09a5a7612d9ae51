/*
 * Rx filter that keeps an activity result only when the photo path recorded by PhotoFileUtil is
 * non-empty and names a file that exists on disk. The result object itself is not inspected.
 */
package com.iqiyi.snap.utils;

import com.iqiyi.snap.common.activityresult.ActivityResult;

import io.reactivex.functions.Predicate;

import java.io.File;

final class PhotoFileExistsPredicate<T> implements Predicate<ActivityResult> {
   public static final PhotoFileExistsPredicate INSTANCE = new PhotoFileExistsPredicate();

   @Override
   public final boolean test(ActivityResult it) {
      boolean exists;
      if(PhotoFileUtil.getCurrentPhotoPath().length() > 0) {
         exists = true;
      } else {
         exists = false;
      }

      if(exists) {
         File file = new File(PhotoFileUtil.getCurrentPhotoPath());
         if(file.exists()) {
            exists = true;
         } else {
            exists = false;
         }
      } else {
         exists = false;
      }

      return exists;
   }
}
