/*
 * Maps a content type string to a VideoCategory, with MOVIE as the result for null, for any
 * unmatched string and for "movie" itself.
 */
package app.parser;

import app.model.VideoCategory;

public final class ContentTypeParser {
   public static final ContentTypeParser INSTANCE = new ContentTypeParser();

   private ContentTypeParser() {
   }

   /**
    * Switches on the string's hash code, then confirms with equals, so a different string with the
    * same hash falls through to MOVIE. Matching is case-sensitive: "News" gives MOVIE.
    */
   public final VideoCategory parseType(String type) {
      if (type != null) {
         switch (type.hashCode()) {
            case -1281821107:
               if (!type.equals("fansub")) {
                  break;
               }

               return VideoCategory.FANSUB;
            case 3377875:
               if (!type.equals("news")) {
                  break;
               }

               return VideoCategory.NEWS;
            case 104087344:
               // "movie" falls back to the default category below
               type.equals("movie");
               break;
            case 506679149:
               if (!type.equals("documentary")) {
                  break;
               }

               return VideoCategory.DOCUMENTARY;
            default:
               break;
         }
      }

      return VideoCategory.MOVIE;
   }
}
