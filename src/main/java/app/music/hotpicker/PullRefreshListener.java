/*
 * Pull-to-refresh handler: a header pull sets its flag and reloads from offset 0, and a footer
 * pull sets its flag and requests the next page. The flags tell finishRefreshLoad which indicator
 * to close.
 */
package app.music.hotpicker;

import com.iqiyi.snap.common.widget.recyclerview.PullBaseView;

class PullRefreshListener implements PullBaseView.RefreshListener {

    final MusicListFragment fragment;

    PullRefreshListener(MusicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHeaderRefresh(PullBaseView view) {
        this.fragment.refreshPending = true;
        this.fragment.refreshData();
    }

    @Override
    public void onFooterLoad(PullBaseView view) {
        this.fragment.loadMorePending = true;
        this.fragment.loadMore();
    }
}
