/*
 * Handles a tap on one clip row so that exactly that clip is selected and the rows whose state
 * changed are redrawn. It marks the position on the owning fragment, which is reached through the
 * binder. It then rewrites every clip's selected flag and finds the row that was selected before.
 * Finally it updates the target duration and refreshes both rows.
 */
package app.template.clips.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.iqiyi.inq.template.model.TemplateClip;
import com.iqiyi.snap.utils.SnapLogUtils;

import java.util.Iterator;

final class ClipItemSelectClickListener implements View.OnClickListener {
   final ClipItemBinder outer;
   final int position;

   ClipItemSelectClickListener(ClipItemBinder outer, int position) {
      this.outer = outer;
      this.position = position;
   }

   @Override
   public final void onClick(View view) {
      // Position must be a valid index into the clip list, because it is later used with get.
      TemplateSelectMediaFragment.setCurrentSelectedIndex(this.outer.outer, this.position);
      Iterable clips = (Iterable)TemplateSelectMediaFragment.getClipList(this.outer.outer);
      Iterator iterator = clips.iterator();
      int index = 0;
      // index of the clip that was selected before this click, or -1
      int previousIndex = -1;

      for(; iterator.hasNext(); ++index) {
         TemplateClip clip = (TemplateClip)iterator.next();
         boolean selected = clip.getSelected();
         // If several other clips were selected, only the last one's index is kept. Example: clips
         // A (selected), B, C and a tap on 2 give previousIndex 0.
         if (selected && index != this.position) {
            previousIndex = index;
         }

         if (index == this.position) {
            selected = true;
         } else {
            selected = false;
         }

         clip.setSelected(selected);
      }

      // The duration is read after the flags are rewritten, so it is always the tapped clip's
      // length.
      TemplateSelectMediaFragment.updateTargetVideoDuration(this.outer.outer, TemplateSelectMediaFragment.getClipList(this.outer.outer).get(this.position).getDuration());
      RecyclerView.Adapter adapter = TemplateSelectMediaFragment.getVideoClipAdapter(this.outer.outer);
      if (adapter != null) {
         adapter.notifyItemChanged(this.position);
      }

      // Tapping the clip that is already selected leaves previousIndex at -1, so only one row is
      // refreshed.
      if (previousIndex >= 0) {
         try {
            adapter = TemplateSelectMediaFragment.getVideoClipAdapter(this.outer.outer);
            if (adapter != null) {
               adapter.notifyItemChanged(previousIndex);
            }
         } catch (Throwable error) {
            SnapLogUtils.warn(boolean.class, "yes", error);
         }
      }

   }
}
