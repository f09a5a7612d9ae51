/*
 * Runnable that shows a string resource as a toast using the owning fragment's context. The
 * duration 0 is Toast.LENGTH_SHORT.
 */
package app.notice;

import android.widget.Toast;

final class MessageToast implements Runnable {
    final SearchResultFragment owner;
    final int messageRes;

    MessageToast(SearchResultFragment owner, int messageRes) {
        this.owner = owner;
        this.messageRes = messageRes;
    }

    @Override
    public final void run() {
        Toast.makeText(owner.getContext(), messageRes, 0).show();
    }
}
