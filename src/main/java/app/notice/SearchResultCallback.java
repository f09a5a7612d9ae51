/*
 * Applies a loaded history list to the search fragment, showing the gap layout above the
 * recommendations only when there is history.
 */
package app.notice;

import android.view.View;

import java.util.List;

/**
 * 搜索历史加载回调
 */
class SearchResultCallback implements SearchUserDataManager.HistoryCallback {

    final SearchFragment owner;

    SearchResultCallback(SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onHistoryLoaded(List<String> histories) {

        if (histories.size() == 0) {
            owner.gapLayout.setVisibility(View.GONE);
        } else {
            owner.gapLayout.setVisibility(View.VISIBLE);
        }

        // An empty list does not replace historyList or the history view's data.
        if (!histories.isEmpty()) {
            owner.historyList = histories;
            owner.historyView.setDataList(histories);
        }
    }
}
