/*
 * Runs a search when the soft keyboard's search action fires: the keyboard is hidden, and if the
 * box holds non-blank text, the trimmed keyword is saved to history and the result page is shown.
 */
package app.notice;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 编辑器动作的监听
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final SearchFragment owner;

    SearchEditorActionListener(SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            owner.toggleKeyboard(false);

            if (owner.hasInput) {
                owner.keyword = owner.searchEditText.getText().toString().trim();
                SearchUserDataManager.getInstance().saveHistory(owner.keyword);
                owner.showSearchResult();
            }

            // The search action is reported as handled even with blank input; any other action
            // returns false.
            return true;
        }

        return false;
    }
}
