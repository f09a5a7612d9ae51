/*
 * Dialog button listener that closes the dialog, finishes the host activity, and then releases the
 * edit session, if one exists, and clears the host's reference to it.
 */
package app.template.clips.ui;

import android.content.DialogInterface;

import app.preview.callback.EditSession;

final class ExitDialogListener implements DialogInterface.OnClickListener {
    final TemplateEditFragment host;

    ExitDialogListener(TemplateEditFragment host) {
        super();
        this.host = host;
    }

    @Override
    public final void onClick(final DialogInterface dlg, int which) {
        dlg.dismiss();
        host.finishActivity();
        EditSession ses = TemplateEditFragment.getEditSession(host);
        if (ses != null) {
            ses.release();
        }
        // The session field is set to null even when it already was null, so later handlers find
        // no session.
        TemplateEditFragment.setEditSession(host, (EditSession) null);
    }
}
