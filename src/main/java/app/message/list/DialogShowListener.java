/*
 * Clears the fragment's isDialogShowing flag as soon as the unfollow dialog is shown, so
 * showUnfollowDialog can build a dialog again.
 */
package app.message.list;

import android.content.DialogInterface;

class DialogShowListener implements DialogInterface.OnShowListener {
    final AttentionListBaseFragment fragment;
    
    DialogShowListener(AttentionListBaseFragment owner) {
        fragment = owner;
    }
    
    @Override
    public void onShow(DialogInterface dialog) {
        fragment.isDialogShowing.set(false);
    }
}
