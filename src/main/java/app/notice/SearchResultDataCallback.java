/*
 * Merges one page of user search results for a keyword into the result fragment, reaching its
 * private fields through static accessors. On success, each user on the page is tagged with the
 * keyword and appended to both the user list and the recycler item list. The paging token and the
 * hasMore flag are stored for the next footer load. On failure with nothing loaded, it shows the
 * action dialog and calls refreshData, then restores the refresh state.
 */
package app.notice;

import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemInfo;
import com.iqiyi.snap.common.widget.recyclerview.PullBaseView;
import com.iqiyi.snap.ui.search.bean.SearchUserItem;

import kotlin.jvm.internal.TypeIntrinsics;
import kotlin.jvm.internal.Intrinsics;

final class SearchResultDataCallback implements SearchUserDataManager.UserCallback {
    @Override
    public final void onUserResult(boolean success, Object data, boolean hasMore, String nextPageParam) {
        if (success) {
            this.fragment.dismissLoadingDialog();
            SearchResultFragment.updateRefreshState(this.fragment, true, false);
            Logger.logInfo(SearchResultFragment.getLogTag(this.fragment), "getSearchUser success");
            // A success with null data, or with an empty list, shows the progress dialog instead
            // of rows.
            if (data == null) {
                this.fragment.showProgressDialog();
            } else {
                this.fragment.dismissProgressDialog();
                this.fragment.dismissActionDialog();
                Logger.logInfo(SearchResultFragment.getLogTag(this.fragment), "getSearchUser success data != null");
                // userList holds only this page; the accumulated rows live in searchUsers and
                // searchResults.
                SearchResultFragment.setUserList(this.fragment, TypeIntrinsics.asMutableList(data));
                if (SearchResultFragment.getUserList(this.fragment).size() == 0) {
                    this.fragment.showProgressDialog();
                }

                SearchResultFragment.setHasMore(this.fragment, hasMore);
                SearchResultFragment.setLastKeyword(this.fragment, nextPageParam);

                int size = SearchResultFragment.getUserList(this.fragment).size();
                for (int i = 0; i < size; ++i) {
                    // After a header refresh or a retry, the first item of the page clears both
                    // accumulated lists and resets the flag, so the page replaces the old rows.
                    // For example, with 20 rows shown and a refresh returning 5, the list ends
                    // with those 5.
                    if (SearchResultFragment.isPullEnabled(this.fragment)) {
                        SearchResultFragment.getSearchResults(this.fragment).clear();
                        SearchResultFragment.getSearchUsers(this.fragment).clear();
                        SearchResultFragment.setPullEnabled(this.fragment, false);
                    }

                    SearchResultFragment.getSearchUsers(this.fragment).add(SearchResultFragment.getUserList(this.fragment).get(i));
                    // The keyword given at construction is stamped on each user item.
                    SearchResultFragment.getUserList(this.fragment).get(i).keyword = this.keyword;
                    SearchResultFragment.getSearchResults(this.fragment).add(new BaseRvItemInfo(SearchResultFragment.getUserList(this.fragment).get(i), 100600));
                    if (SearchResultFragment.getLastKeyword(this.fragment) != null || !Intrinsics.areEqual(SearchResultFragment.getLastKeyword(this.fragment), "")) {
                        PullBaseView recyclerView = SearchResultFragment.getRecyclerView(this.fragment);
                        if (recyclerView != null) {
                            SearchResultFragment.updateRefreshState(this.fragment, false, true);
                        }
                    }

                    // The list is reloaded once for every user appended.
                    SearchResultFragment.reloadList(this.fragment);
                }
            }
        } else {
            this.fragment.dismissLoadingDialog();
            // userList here is the last page received, so the action dialog appears only if
            // nothing has come back yet.
            if (SearchResultFragment.getUserList(this.fragment).size() == 0) {
                this.fragment.showActionDialog();
                SearchResultFragment.refreshData(this.fragment);
            }

            // The refresh indicators are reset from the current pull and refreshing flags.
            SearchResultFragment.updateRefreshState(this.fragment, SearchResultFragment.isPullEnabled(this.fragment), SearchResultFragment.isRefreshing(this.fragment));
        }

    }

    SearchResultDataCallback(SearchResultFragment fragment, String keyword) {
        this.fragment = fragment;
        this.keyword = keyword;
    }

    final SearchResultFragment fragment;
    final String keyword;
}
