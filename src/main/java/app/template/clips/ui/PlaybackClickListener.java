/*
 * Closes the clip-cut panel on click without calling the export callback, so no time change is
 * reported.
 */
package app.template.clips.ui;

import android.view.View;

final class PlaybackClickListener implements View.OnClickListener {
   final TemplateClipCutFragment outer;

   PlaybackClickListener(TemplateClipCutFragment outer) {
      this.outer = outer;
   }

   @Override
   public final void onClick(View view) {
      TemplateClipCutFragment.dismissPanel(this.outer);
   }
}
