/*
 * Receives the thumbnail bitmaps one at a time and fills the cut fragment's thumbnail slots in
 * order. The counter is a shared Ref.IntRef, so each result uses the slot left by the previous
 * one. Results must therefore arrive in slot order.
 */
package app.template.clips.ui;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;

import app.evneria.ResultCallback;

import com.iqiyi.snap.utils.FileUtil2;

import kotlin.jvm.internal.Ref;

final class ThumbSaveCallback<T> implements ResultCallback<Bitmap> {
   final TemplateClipCutFragment outer;
   final Ref.IntRef index;

   ThumbSaveCallback(TemplateClipCutFragment outer, Ref.IntRef index) {
      this.outer = outer;
      this.index = index;
   }

   @Override
   public final void onResult(Bitmap bitmap) {
      // Once the fragment is released, results are dropped and the counter stops advancing, so no
      // file is written and nothing is redrawn.
      if (!TemplateClipCutFragment.isReleased(this.outer)) {
         // A null bitmap keeps the slot's old path, but the row is still refreshed and the counter
         // still moves on. This keeps later results aligned with their slots.
         if (bitmap != null) {
            String path = TemplateClipCutFragment.getTempPath(this.outer);
            FileUtil2.saveBitmapAsPng(bitmap, path);
            TemplateClipCutFragment.getThumbPaths(this.outer).set(this.index.element, path);
         }

         RecyclerView.Adapter adapter = TemplateClipCutFragment.getThumbAdapter(this.outer);
         if (adapter != null) {
            adapter.notifyItemChanged(this.index.element);
         }

         ++this.index.element;
      }
   }
}
