/*
 * Plain holder pairing an Android Bitmap with an index, width and height.
 */
package video.effect.model;

import android.graphics.Bitmap;

public class FrameBitmap {
    public int index;
    public Bitmap bitmap;
    public int width;
    public int height;
}
