/*
 * Maps pull-to-refresh gestures onto the fragment's fetches. Pulling the header reloads from
 * scratch, and pulling the footer loads the next page.
 */
package app.template.clips.ui;

import com.iqiyi.snap.common.widget.recyclerview.PullBaseView;

public final class PullRefreshListener implements PullBaseView.RefreshListener {
    final TemplateBaseFragment fragment;

    @Override
    public void onHeaderRefresh(PullBaseView view) {
        // The fetch state is recorded before the fetch starts, so it is already set when the
        // request runs.
        TemplateBaseFragment.setFetchState(fragment, TemplateBaseFragment.FetchState.REFRESH);
        fragment.refreshData();
    }

    @Override
    public void onFooterLoad(PullBaseView view) {
        TemplateBaseFragment.setFetchState(fragment, TemplateBaseFragment.FetchState.LOAD_MORE);
        TemplateBaseFragment.launchLoadMore(fragment);
    }

   PullRefreshListener(TemplateBaseFragment fragment) {
      this.fragment = fragment;
   }
}
