/*
 * Reads a color resource through ResourcesCompat. The overload with defaultMask sets the theme to
 * null when bit 2 is set, then delegates.
 */
package com.iqiyi.snap.common.ext;

import android.content.res.Resources;
import android.support.v4.content.res.ResourcesCompat;

import kotlin.jvm.internal.Intrinsics;

public final class ResourcesExtKt {
   public static int getColor(Resources resources, int id, Resources.Theme theme, int defaultMask, Object marker) {
      if((defaultMask & 2) != 0) {
         theme = null;
      }

      return getColor(resources, id, theme);
   }

   public static final int getColor(Resources resources, int id, Resources.Theme theme) {
      Intrinsics.checkParameterIsNotNull(resources, "$this$color");
      // ResourcesCompat uses the theme-aware platform call where the platform supports it.
      return ResourcesCompat.getColor(resources, id, theme);
   }
}
