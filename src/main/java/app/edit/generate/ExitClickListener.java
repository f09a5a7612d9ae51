/*
 * Tip-text click handler that starts the fragment's exit flow, which confirms only while the video
 * is unsaved.
 */
package app.edit.generate;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final EditGenerateFragment fragment;

    ExitClickListener(EditGenerateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.confirmExit();
    }
}
