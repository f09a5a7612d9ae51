/*
 * Adds fixed gaps between the cells of the media grid.
 */
package app.media.picker;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.iqiyi.snap.utils.DisplayUtils;

class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    final BaseSystemMediaFragment host;
    final int spacing;

    GridSpacingDecoration(BaseSystemMediaFragment fragment) {
        this.host = fragment;
        // The 3dp gap is converted to pixels once, when the decoration is built.
        this.spacing = DisplayUtils.dpToPx(fragment.getContext(), 3.0f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the right and bottom offsets are set; the list's own left and top padding gives the
        // gap on the other sides.
        outRect.right = this.spacing;
        outRect.bottom = this.spacing;
    }
}
