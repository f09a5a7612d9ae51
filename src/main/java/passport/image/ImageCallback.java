/*
 * Image listener that receives a bitmap with its url, or an int through reportCode.
 */
package passport.image;

import android.graphics.Bitmap;

public interface ImageCallback {
    void reportCode(int code);

    void onImageLoaded(Bitmap bitmap, String url);
}
