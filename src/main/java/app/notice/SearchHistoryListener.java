/*
 * Connects the history view's actions to the fragment: delete opens the clear-history dialog, and
 * an item click searches that keyword and reports a history click.
 */
package app.notice;

import app.statistic.StatisticsTracker;

import com.iqiyi.snap.ui.search.view.SearchBaseView;

/**
 * 点击历史的监听
 */
class SearchHistoryListener implements SearchBaseView.OnItemActionListener {
    final SearchFragment owner;

    SearchHistoryListener(SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDeleteClick() {
        owner.showClearHistoryDialog();
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes owner.historyList, which a history load must already have filled.
        if (owner.historyList.size() > 0) {
            owner.searchKeyword(owner.historyList.get(position));

            StatisticsTracker.getInstance().reportPageShowBasic(owner.getPageName(), owner.getPageExtra(), "search_history_block", "record");
        }
    }
}
