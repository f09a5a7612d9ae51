/*
 * Forwards a click to the owning fragment's check-and-open step for the template preview page; the
 * click's view is ignored.
 */
package app.template.clips.ui;

import android.view.View;

final class AdapterClickListener implements View.OnClickListener {
   final TemplateSelectMediaFragment owner;

   AdapterClickListener(TemplateSelectMediaFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      TemplateSelectMediaFragment.checkAndGotoTemplatePreviewPageStatic(this.owner);
   }
}
