/*
 * Reload button handler that starts a full data refresh without changing the recorded fetch state.
 */
package app.template.clips.ui;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
    final TemplateBaseFragment fragment;

    @Override
    public final void onClick(View it) {
        fragment.refreshData();
    }

   ReloadClickListener(TemplateBaseFragment fragment) {
      this.fragment = fragment;
   }
}
