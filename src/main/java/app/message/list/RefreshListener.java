/*
 * Bridges pull gestures to the list. A header pull sets headerLoading and calls refreshList, and a
 * footer pull sets footerLoading and calls loadNextPage; each flag is already true when its load
 * starts.
 */
package app.message.list;

import com.iqiyi.snap.common.widget.recyclerview.PullBaseView;

class RefreshListener implements PullBaseView.RefreshListener {
    final MessageListFragment fragment;
    
    RefreshListener(MessageListFragment owner) {
        fragment = owner;
    }
    
    @Override
    public void onHeaderRefresh(PullBaseView pullToRefreshBase) {
        fragment.headerLoading = true;
        fragment.refreshList();
    }
    
    @Override
    public void onFooterLoad(PullBaseView pullToRefreshBase) {
        fragment.footerLoading = true;
        fragment.loadNextPage();
    }
}
