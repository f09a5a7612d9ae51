/*
 * Handles the confirm action of the clip-cut panel by reporting the chosen path and start time to
 * the registered callback, if any.
 */
package app.template.clips.ui;

import android.view.View;

final class ExportClickListener implements View.OnClickListener {
   final TemplateClipCutFragment outer;

   ExportClickListener(TemplateClipCutFragment outer) {
      this.outer = outer;
   }

   @Override
   public final void onClick(View view) {
      TemplateClipCutFragment.ClipTimeCallback callback = TemplateClipCutFragment.getExportCallback(this.outer);
      if (callback != null) {
         callback.onClipTimeChanged(TemplateClipCutFragment.getPath(this.outer), TemplateClipCutFragment.getStartTime(this.outer));
      }

      // The panel is dismissed even when no callback is set, so the tap never leaves it open.
      TemplateClipCutFragment.dismissPanel(this.outer);
   }
}
