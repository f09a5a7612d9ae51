/*
 * Wraps another click listener for a clip's replace action. It runs that listener first and only
 * then clears the clip's path at this position. Then it redraws the row and rebuilds the bottom
 * bar so both show the cleared clip.
 */
package app.template.clips.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.iqiyi.inq.template.model.TemplateClip;

final class ClipReplaceClickListener implements View.OnClickListener {
   final ClipItemBinder outer;
   final View.OnClickListener listener;
   final int position;

   ClipReplaceClickListener(ClipItemBinder outer, View.OnClickListener listener, int position) {
      this.outer = outer;
      this.listener = listener;
      this.position = position;
   }

   @Override
   public final void onClick(View view) {
      // Running the wrapped listener before the path is cleared lets it still see the old path.
      this.listener.onClick(view);
      TemplateSelectMediaFragment.getClipList(this.outer.outer).get(this.position).setPath((String)null);
      RecyclerView.Adapter adapter = TemplateSelectMediaFragment.getVideoClipAdapter(this.outer.outer);
      if (adapter != null) {
         adapter.notifyItemChanged(this.position);
      }

      TemplateSelectMediaFragment.setupBottomBarStatic(this.outer.outer);
   }
}
