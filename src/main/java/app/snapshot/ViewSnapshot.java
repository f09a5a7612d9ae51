/*
 * Renders a View into a bitmap through its drawing cache and writes it out as a PNG. saveToPath
 * drives the flow: it captures a detached copy, writes it, and then recycles it. The view's cache
 * flag and cache background color are changed during capture and restored afterwards.
 */
package app.snapshot;

import android.graphics.Bitmap;
import android.view.View;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileOutputStream;

final class ViewSnapshot {
   public static final ViewSnapshot INSTANCE = new ViewSnapshot();

   private ViewSnapshot() {
   }

   private final Bitmap captureBitmap(View view) {
      // Dropping focus and pressed state keeps those highlights out of the captured image.
      view.clearFocus();
      view.setPressed(false);
      boolean willNotCache = view.willNotCacheDrawing();
      view.setWillNotCacheDrawing(false);
      int color = view.getDrawingCacheBackgroundColor();
      view.setDrawingCacheBackgroundColor(0);
      // A cache built with a different background color is discarded, so the rebuild below uses
      // the transparent one.
      if (color != 0) {
         view.destroyDrawingCache();
      }

      view.buildDrawingCache();
      Bitmap cacheBitmap = view.getDrawingCache();
      if (cacheBitmap != null) {
         // Copies the cache bitmap, because destroyDrawingCache on the next line releases the
         // original.
         cacheBitmap = Bitmap.createBitmap(cacheBitmap);
         view.destroyDrawingCache();
         view.setWillNotCacheDrawing(willNotCache);
         view.setDrawingCacheBackgroundColor(color);
         return cacheBitmap;
      } else {
         // The settings are restored on this path too; returning null tells the caller nothing was
         // captured.
         view.setWillNotCacheDrawing(willNotCache);
         view.setDrawingCacheBackgroundColor(color);
         return null;
      }
   }

   private final void saveBitmapAsPng(File file, Bitmap bitmap) {
      Throwable failure = null;

      // Any throwable, including failure to open the file, is logged here and not passed to the
      // caller.
      try {
         FileOutputStream stream = new FileOutputStream(file);
         Throwable cause = null;
         try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
         } catch (Throwable e) {
            cause = e;
            throw e;
         } finally {
            // Closes the stream, attaching a close failure to the original error if there is one
            CloseableKt.closeFinally(stream, cause);
         }
      } catch (Throwable e) {
         failure = e;
      }

      if (failure != null) {
         SnapLog.warn("ImageUtils saveBitmapAsPNG", failure);
      }
   }

   public final void saveToPath(View v, String path) {
      Intrinsics.checkParameterIsNotNull(v, "v");
      Intrinsics.checkParameterIsNotNull(path, "path");
      Bitmap bitmap = this.captureBitmap(v);
      if (bitmap != null) {
         this.saveBitmapAsPng(new File(path), bitmap);
         // Frees the copy's pixels right after writing; a failed capture writes no file.
         bitmap.recycle();
      }

   }
}
