/*
 * Number helpers: they convert density-independent pixels to pixels using the system display
 * metrics, and render millisecond durations as clock text or as seconds with one decimal.
 */
package com.iqiyi.snap.common.ext;

import android.content.res.Resources;
import android.util.TypedValue;

import kotlin.jvm.internal.Intrinsics;

public final class ContextExtKt {
   /**
    * The cast truncates the float result toward zero; e.g. 10 dp at density 2.75 gives 27.5 and
    * returns 27.
    */
   public static final int dipToPx(Number dip) {
      Intrinsics.checkParameterIsNotNull(dip, "$this$dip2Pix");
      return (int)dipToFloatPx(dip);
   }

   /**
    * Uses the system display metrics, not those of any app context.
    */
   public static final float dipToFloatPx(Number dip) {
      Intrinsics.checkParameterIsNotNull(dip, "$this$dip2PixF");
      float value = dip.floatValue();
      Resources system = Resources.getSystem();
      Intrinsics.checkExpressionValueIsNotNull(system, "Resources.getSystem()");
      return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, system.getDisplayMetrics());
   }

   /**
    * Example: 3725000 ms is 3725 s, which is 1 hour with 125 s left, so 2 min 5 s and the result
    * "1:02:05". 65000 ms has no hours and gives "01:05". Hours are never zero-padded and appear
    * only when above zero.
    */
   public static final String formatDuration(int millis) {
      int totalSeconds = millis / 1000;
      int hours = totalSeconds / 3600;
      int secondsOfHour = totalSeconds % 3600;
      int minutes = secondsOfHour / 60;
      int seconds = secondsOfHour % 60;
      String hourText = String.valueOf(hours);
      boolean hasHours;
      if(hours > 0) {
         hasHours = true;
      } else {
         hasHours = false;
      }

      if(!hasHours) {
         hourText = null;
      }

      String hourPrefix;
      boolean noHourText;
      if(hourText == null || hourText.length() == 0) {
         noHourText = true;
      } else {
         noHourText = false;
      }

      if(noHourText) {
         hourPrefix = "";
      } else {
         hourPrefix = hourText + ':';
      }

      String minuteText = String.valueOf(minutes);
      String paddedMinutes = minuteText;
      if(minutes < 10) {
         paddedMinutes = "0" + minuteText;
      }

      String secondText = String.valueOf(seconds);
      String paddedSeconds = secondText;
      if(seconds < 10) {
         paddedSeconds = "0" + secondText;
      }

      return hourPrefix + paddedMinutes + ':' + paddedSeconds;
   }

   /**
    * Tenths are truncated, not rounded: 1999 gives "1.9s" and 1234 gives "1.2s".
    */
   public static final String formatSeconds(int millis) {
      return millis / 1000 + "." + millis % 1000 / 100 + "s";
   }
}
