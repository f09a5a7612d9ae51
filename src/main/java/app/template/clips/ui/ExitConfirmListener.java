package app.template.clips.ui;

import android.app.Activity;
import android.content.DialogInterface;

import com.iqiyi.snap.R;

/**
 * Confirms leaving the clip picker: the dialog closes, then the page finishes and slides down.
 */
final class ExitConfirmListener implements DialogInterface.OnClickListener {
    final TemplateSelectMediaFragment host;

    ExitConfirmListener(TemplateSelectMediaFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        host.finishActivity();
        Activity activity = host.getActivity();
        if (activity != null) {
            activity.overridePendingTransition(R.anim.slide_no, R.anim.slide_down);
        }
    }
}
