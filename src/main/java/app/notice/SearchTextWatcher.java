/*
 * Switches the search page as the user types. Non-blank text hides history and recommendations and
 * shows the clear button. Blank text hides the button, refocuses the box, reloads history and
 * restores the cached recommendations.
 */
package app.notice;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 输入框文字更改监听
 */
class SearchTextWatcher implements TextWatcher {

    final SearchFragment owner;

    SearchTextWatcher(SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimming makes input of only spaces count as empty.
        owner.hasInput = !s.toString().trim().isEmpty();

        if (owner.hasInput) {
            owner.setHistoryVisible(false);
            owner.clearButton.setVisibility(View.VISIBLE);
        } else {
            owner.clearButton.setVisibility(View.GONE);
            owner.searchEditText.requestFocus();
            owner.toggleKeyboard(true);

            owner.loadRecommendHistory();

            // Recommendations are not requested again here: the list cached by the first load is
            // reused, and the view stays hidden if that load gave nothing.
            if (owner.recommendList != null && owner.recommendList.size() > 0) {
                owner.recommendView.setVisibility(View.VISIBLE);
                owner.recommendView.setDataList(owner.recommendList);
            } else {
                owner.recommendView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
