package app.template.clips.ui;

import android.view.View;

final class ExportClickListener implements View.OnClickListener {
   final ClipListHost outer;

   ExportClickListener(ClipListHost outer) {
      this.outer = outer;
   }

   @Override
   public final void onClick(View view) {
      ClipListHost.ClipTimeCallback callback = ClipListHost.getExportCallback(this.outer);
      if (callback != null) {
         // Reports trim start and start time before closing. With no callback, the panel just
         // closes.
         callback.onTimeSelected(ClipListHost.getTrimStart(this.outer), ClipListHost.getStartTime(this.outer));
      }

      ClipListHost.dismissPanel(this.outer);
   }
}
