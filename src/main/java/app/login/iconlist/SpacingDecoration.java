/*
 * Adds a 27 dp right gap to each icon only while the RecyclerView holds fewer child views than its
 * adapter has items; once every item is a child, outRect is left untouched.
 */
package app.login.iconlist;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.passport.settings.StringUtils;

public class SpacingDecoration extends RecyclerView.ItemDecoration {

  @Override public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent,
      final RecyclerView.State state) {
    final int itemCount = parent.getAdapter().getItemCount();
    if (parent.getChildCount() == itemCount) {
      return;
    }
    outRect.right = StringUtils.dpToPx(27.0F);
  }
}
