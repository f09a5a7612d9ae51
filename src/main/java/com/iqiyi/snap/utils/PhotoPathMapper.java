package com.iqiyi.snap.utils;

import com.iqiyi.snap.common.activityresult.ActivityResult;

import io.reactivex.functions.Function;

/**
 * Maps an accepted activity result to the photo path that PhotoFileUtil last recorded, and ignores
 * the result's own data.
 */
final class PhotoPathMapper<T, R> implements Function<ActivityResult, String> {
   public static final PhotoPathMapper INSTANCE = new PhotoPathMapper();

   @Override
   public final String apply(ActivityResult it) {
      return PhotoFileUtil.getCurrentPhotoPath();
   }
}
