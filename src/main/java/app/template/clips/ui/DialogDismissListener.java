/*
 * Dialog button handler that closes the dialog, ends the hosting activity and plays a slide-down
 * exit.
 */
package app.template.clips.ui;

import android.app.Activity;
import android.content.DialogInterface;

import com.iqiyi.snap.R;

final class DialogDismissListener implements DialogInterface.OnClickListener {
    final TemplateSelectMediaFragment fragment;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.finishActivity();
        Activity activity = fragment.getActivity();

        // overridePendingTransition has to follow finish to take effect. It is skipped if the
        // fragment has already lost its activity.
        if (activity != null) {
            activity.overridePendingTransition(R.anim.slide_no, R.anim.slide_down);
        }
    }

    DialogDismissListener(TemplateSelectMediaFragment fragment) {
        this.fragment = fragment;
    }
}
