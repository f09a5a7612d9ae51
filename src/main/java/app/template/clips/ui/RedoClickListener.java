/*
 * Click handler that calls the host subtitle input fragment's confirmOf for any click, ignoring
 * the clicked view; the undo listener makes the same call.
 */
package app.template.clips.ui;

import android.view.View;

final class RedoClickListener implements View.OnClickListener {
    final TemplateSubtitleInputFragment host;

    RedoClickListener(TemplateSubtitleInputFragment host) {
        super();
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        TemplateSubtitleInputFragment.confirmOf(host);
    }
}
