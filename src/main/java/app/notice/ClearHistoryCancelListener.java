/*
 * Closes the clear-history dialog held by the search fragment when its cancel button is pressed,
 * leaving stored history untouched.
 */
package app.notice;

import android.content.DialogInterface;

/**
 * 取消清除历史
 */
class ClearHistoryCancelListener implements DialogInterface.OnClickListener {
    final SearchFragment owner;

    ClearHistoryCancelListener(SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.clearHistoryDialog.dismiss();
    }
}
