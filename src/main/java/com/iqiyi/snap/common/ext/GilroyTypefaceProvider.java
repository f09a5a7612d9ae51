/*
 * Zero-argument function object used as the initializer of TypefaceUtils' lazy Gilroy typeface.
 * invoke loads the "fonts/Gilroy-ExtraBold.otf" asset through the application instance.
 */
package com.iqiyi.snap.common.ext;

import android.graphics.Typeface;

import com.iqiyi.snap.app.SnapApplication;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class GilroyTypefaceProvider extends Lambda<Typeface> implements Function0<Typeface> {
   public static final GilroyTypefaceProvider INSTANCE = new GilroyTypefaceProvider();

   GilroyTypefaceProvider() {
      super(0);
   }

   @Override
   public final Typeface invoke() {
      SnapApplication application = SnapApplication.getInstance();
      // Throws if SnapApplication.getInstance() returns null.
      Intrinsics.checkExpressionValueIsNotNull(application, "SnapApplication.getInstance()");
      return TypefaceUtils.getTypeface(application, "fonts/Gilroy-ExtraBold.otf");
   }
}
