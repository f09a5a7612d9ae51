package app.template.clips.ui;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;

import app.evneria.ResultCallback;

import com.iqiyi.snap.utils.FileUtil2;

import kotlin.jvm.internal.Ref;

final class ThumbSaveCallback<T> implements ResultCallback<Bitmap> {
   final ClipListHost outer;
   final Ref.IntRef index;

   ThumbSaveCallback(ClipListHost outer, Ref.IntRef index) {
      this.outer = outer;
      this.index = index;
   }

   @Override
   public final void onBitmapLoaded(Bitmap bitmap) {
      // After release the result is dropped and the shared index does not move.
      if (!ClipListHost.isReleased(this.outer)) {
         if (bitmap != null) {
            String path = ClipListHost.getTempPath(this.outer);
            FileUtil2.saveBitmapAsPng(bitmap, path);
            ClipListHost.getThumbPaths(this.outer).set(this.index.element, path);
         }

         RecyclerView.Adapter adapter = ClipListHost.getThumbAdapter(this.outer);
         if (adapter != null) {
            adapter.notifyItemChanged(this.index.element);
         }

         // The index advances even for a null bitmap, so the next result fills the next slot.
         ++this.index.element;
      }
   }
}
