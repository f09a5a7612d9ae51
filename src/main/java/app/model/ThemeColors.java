/*
 * Holds three theme colors as ARGB ints, parsed once from hex strings when the class is
 * initialized; the getters only return those cached values.
 */
package app.model;

import android.graphics.Color;

public final class ThemeColors {
   private static final int purpleColor;
   private static final int yellowColor;
   private static final int darkColor;

   public static final int getDarkColor() {
      return darkColor;
   }

   public static final int getPurpleColor() {
      return purpleColor;
   }

   public static final int getYellowColor() {
      return yellowColor;
   }

   static {
      purpleColor = Color.parseColor("#817BFF");
      yellowColor = Color.parseColor("#FFE600");
      darkColor = Color.parseColor("#111111");
   }
}
