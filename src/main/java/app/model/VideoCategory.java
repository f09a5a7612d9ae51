/*
 * Enumerates video categories, each carrying a text color, a stroke color and a background
 * drawable id, which the getters return unchanged.
 */
package app.model;

import app.res.DrawableIds;

public enum VideoCategory {
   /**
    * Building these constants calls the ThemeColors getters, so ThemeColors' static initializer
    * runs before any category exists.
    */
   MOVIE(-1, ThemeColors.getDarkColor(), 0),
   FANSUB(-1, ThemeColors.getPurpleColor(), 0),
   NEWS(ThemeColors.getYellowColor(), ThemeColors.getDarkColor(), 0),
   DOCUMENTARY(-1, 0, DrawableIds.shape_subtitle_docs_background);

   private final int textColor;
   private final int strokeColor;
   private final int backgroundResId;

   private VideoCategory(int textColor, int strokeColor, int backgroundResId) {
      this.textColor = textColor;
      this.strokeColor = strokeColor;
      this.backgroundResId = backgroundResId;
   }

   public final int getBackgroundResId() {
      return this.backgroundResId;
   }

   public final int getStrokeColor() {
      return this.strokeColor;
   }

   public final int getTextColor() {
      return this.textColor;
   }
}
