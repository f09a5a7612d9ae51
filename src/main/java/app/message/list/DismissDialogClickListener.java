/*
 * Dialog button that closes the unfollow dialog through the fragment's dialog field without
 * sending any request.
 */
package app.message.list;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final AttentionListBaseFragment fragment;

    DismissDialogClickListener(AttentionListBaseFragment owner) {
        fragment = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.dialog.dismiss();
    }
}
