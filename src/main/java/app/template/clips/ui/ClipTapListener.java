/*
 * Routes a tap on a clip. When the clip has a path, the owning fragment opens the cut screen for
 * it at this position. When it has none, the click goes to the wrapped listener.
 */
package app.template.clips.ui;

import android.view.View;

import com.iqiyi.inq.template.model.TemplateClip;

final class ClipTapListener implements View.OnClickListener {
   final ClipItemBinder outer;
   final TemplateClip clip;
   final int position;
   final View.OnClickListener listener;

   ClipTapListener(ClipItemBinder outer, TemplateClip clip, int position, View.OnClickListener listener) {
      this.outer = outer;
      this.clip = clip;
      this.position = position;
      this.listener = listener;
   }

   @Override
   public final void onClick(View view) {
      if (this.clip.hasPath()) {
         TemplateSelectMediaFragment.showClipCutFragmentStatic(this.outer.outer, this.clip, this.position);
      } else {
         this.listener.onClick(view);
      }

   }
}
