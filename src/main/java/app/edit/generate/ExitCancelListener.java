/*
 * Dialog cancel handler that only dismisses the fragment's exit dialog, leaving generation and the
 * screen as they are.
 */
package app.edit.generate;

import android.content.DialogInterface;

class ExitCancelListener implements DialogInterface.OnClickListener {
    final EditGenerateFragment fragment;

    ExitCancelListener(EditGenerateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.exitDialog.dismiss();
    }
}
