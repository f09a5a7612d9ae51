/*
 * Redraws every row of the local media grid after its list has been replaced. The fragment's
 * updateAdapterData posts it to the UI thread.
 */
package app.template.clips.ui;

import android.support.v7.widget.RecyclerView;

final class AdapterRefreshRunnable implements Runnable {
    final TemplateLocalMediaFragment fragment;

    @Override
    public final void run() {
        RecyclerView.Adapter adapter = TemplateLocalMediaFragment.access$getAdapter$p(this.fragment);
        // The adapter stays null until setupRecycleView has run, so an early run does nothing.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

   AdapterRefreshRunnable(TemplateLocalMediaFragment fragment) {
      this.fragment = fragment;
   }
}
