/*
 * Adds a fixed 3 dp gap to the right and bottom of every cell in the local media grid.
 */
package app.template.clips.ui;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.iqiyi.snap.utils.DisplayUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * RecyclerView.ItemDecoration，用于给GridRecyclerView中每个item设置空隙
 */
public final class MediaGridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      // Left and top stay 0, so each gap between neighbours is one spacing wide, not two.
      outRect.right = this.spacing;
      outRect.bottom = this.spacing;
   }

   /**
    * The dp value is converted once here. The fragment must already have a context, or a
    * NullPointerException is thrown, so build this only from initViews or later.
    */
   MediaGridSpacingDecoration(TemplateLocalMediaFragment fragment) {
      Context context = fragment.getContext();
      if(context != null) {
         this.spacing = DisplayUtils.dpToPx(context, 3.0F);
      } else {
         Intrinsics.throwNpe();
         throw (RuntimeException)null;
      }
   }
}
