/*
 * Loads typefaces through ViewUtil and caches the Gilroy ExtraBold face in a Kotlin Lazy whose
 * initializer is GilroyTypefaceProvider. The font file is read on the first getGilroyExtraBold2
 * call, and the same Typeface is returned afterwards.
 */
package com.iqiyi.snap.common.ext;

import android.content.Context;
import android.graphics.Typeface;

import com.iqiyi.snap.utils.ViewUtil;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference0Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class TypefaceUtils {
   static final KProperty[] delegates = new KProperty[]{Reflection.property0(new PropertyReference0Impl(Reflection.getOrCreateKotlinPackage(TypefaceUtils.class, "app_release"), "gilroyExtraBold", "getGilroyExtraBold()Landroid/graphics/Typeface;"))};
   /**
    * LazyKt.lazy initializes under synchronization, so concurrent first calls still load the font
    * once.
    */
   private static final Lazy gilroyExtraBold = LazyKt.lazy(GilroyTypefaceProvider.INSTANCE);

   private static final Typeface loadTypeface(Context context, String family) {
      Typeface typeface = ViewUtil.loadTypeface(context, family);
      // A null result from ViewUtil throws here instead of being returned.
      Intrinsics.checkExpressionValueIsNotNull(typeface, "UiUtil.getTypeface(this, family)");
      return typeface;
   }

   public static final Typeface getGilroyExtraBold2() {
      Lazy lazy = gilroyExtraBold;
      KProperty property = delegates[0];
      return (Typeface)lazy.getValue();
   }

   public static final Typeface getTypeface(Context context, String family) {
      return loadTypeface(context, family);
   }
}
