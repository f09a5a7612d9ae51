/*
 * Handles the confirm button of the clear-history dialog: it deletes every stored search keyword,
 * hides the history view and the gap layout above the recommendations, then closes the dialog.
 */
package app.notice;

import android.content.DialogInterface;
import android.view.View;

/**
 * 确认清除历史
 */
class ClearHistoryConfirmListener implements DialogInterface.OnClickListener {
    final SearchFragment owner;

    ClearHistoryConfirmListener(SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SearchUserDataManager.getInstance().clearHistory();
        owner.historyView.setVisibility(View.GONE);
        owner.gapLayout.setVisibility(View.GONE);
        owner.clearHistoryDialog.dismiss();
    }
}
