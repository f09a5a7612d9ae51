/*
 * Adapts Kotlin function values to TextureView.SurfaceTextureListener. Each callback forwards its
 * arguments to the matching function, boxing width and height as Integers, and does nothing when
 * that function is null. The exception is destruction, whose function is invoked without a null
 * check.
 */
package com.iqiyi.snap.common.ext;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class SurfaceTextureListenerAdapter implements TextureView.SurfaceTextureListener {
   final Function1 onDestroyed;
   final Function3 onAvailable;
   final Function3 onSizeChanged;
   final Function1 onUpdated;

   /**
    * Parameter order differs from field order (size-changed, updated, destroyed, available), so
    * callers such as ViewExtKt must pass the functions in this order.
    */
   SurfaceTextureListenerAdapter(Function3 onSizeChanged, Function1 onUpdated, Function1 onDestroyed, Function3 onAvailable) {
      this.onSizeChanged = onSizeChanged;
      this.onUpdated = onUpdated;
      this.onDestroyed = onDestroyed;
      this.onAvailable = onAvailable;
   }

   @Override
   public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
      Function3 onAvailable = this.onAvailable;
      if(onAvailable != null) {
         onAvailable.invoke(texture, Integer.valueOf(width), Integer.valueOf(height));
      }

   }

   @Override
   public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
      // The Boolean goes back to TextureView: true lets it release the SurfaceTexture, false
      // leaves the release to the caller.
      return ((Boolean)this.onDestroyed.invoke(texture)).booleanValue();
   }

   @Override
   public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
      Function3 onSizeChanged = this.onSizeChanged;
      if(onSizeChanged != null) {
         onSizeChanged.invoke(texture, Integer.valueOf(width), Integer.valueOf(height));
      }

   }

   @Override
   public void onSurfaceTextureUpdated(SurfaceTexture texture) {
      Function1 onUpdated = this.onUpdated;
      if(onUpdated != null) {
         onUpdated.invoke(texture);
      }

   }
}
