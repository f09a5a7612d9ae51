/*
 * Drives paging for the user search result list. A pull at the header restarts the search from the
 * first page. A pull at the footer fetches the next page, or, when the last result said there is
 * no more, ends the footer animation and shows a no-more message.
 */
package app.notice;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.widget.recyclerview.PullBaseView;
import kotlin.jvm.internal.Intrinsics;

public final class PullRefreshListener implements PullBaseView.RefreshListener {
    @Override
    public void onHeaderRefresh(PullBaseView view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // Setting the pull flag before searching makes the result callback clear the old rows when
        // the first page arrives, so a refresh replaces the rows instead of appending to them.
        SearchResultFragment.setPullEnabled(this.fragment, true);
        SearchResultFragment.searchUsers(this.fragment, SearchResultFragment.getSearchText(this.fragment), "");
    }

    @Override
    public void onFooterLoad(PullBaseView view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        SearchResultFragment.setRefreshing(this.fragment, true);
        if (SearchResultFragment.getHasMore(this.fragment)) {
            String searchText = SearchResultFragment.getSearchText(this.fragment);
            String nextPageParam = SearchResultFragment.getLastKeyword(this.fragment);
            // A missing next-page token is sent as an empty string, the same value a header
            // refresh uses.
            if (nextPageParam == null) {
                nextPageParam = "";
            }

            SearchResultFragment.searchUsers(this.fragment, searchText, nextPageParam);
        } else {
            SearchResultFragment.getRecyclerView(this.fragment).finishFooterRefresh();
            this.fragment.selectPage(R.string.common_no_more);
        }

    }

    PullRefreshListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    final SearchResultFragment fragment;
}
