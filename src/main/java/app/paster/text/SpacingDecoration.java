/*
 * Adds 12 dp before the first colour swatch and after the last one in the horizontal list; inner
 * items get no offsets.
 */
package app.paster.text;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.iqiyi.snap.utils.DisplayUtils;

class SpacingDecoration extends RecyclerView.ItemDecoration {
    final int spacingPx;
    final TextPasterFragment owner;
	
    SpacingDecoration(TextPasterFragment owner) {
        this.owner = owner;
        this.spacingPx = DisplayUtils.dpToPx(owner.getContext(), 12.0f);
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int position = recyclerView.getChildAdapterPosition(view);
        if (position == 0) {
            rect.left = spacingPx;
        }
        // With a single colour, that item gets both the left and the right margin.
        if (position == owner.colorItems.size() - 1) {
            rect.right = spacingPx;
        }
    }
}
