/*
 * Re-runs the current search from the first page when clicked, and marks it as a pull so the
 * result callback replaces the existing rows.
 */
package app.notice;

import android.view.View;

final class SearchRetryListener implements View.OnClickListener {
    SearchRetryListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        SearchResultFragment.searchUsers(this.fragment, SearchResultFragment.getSearchText(this.fragment), "");
        SearchResultFragment.setPullEnabled(this.fragment, true);
    }

    final SearchResultFragment fragment;
}
