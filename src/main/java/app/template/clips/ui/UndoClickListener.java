/*
 * Click handler that calls the host subtitle input fragment's confirmOf on any click, which is the
 * same call the redo listener makes.
 */
package app.template.clips.ui;

import android.view.View;

final class UndoClickListener implements View.OnClickListener {
    final TemplateSubtitleInputFragment host;

    UndoClickListener(TemplateSubtitleInputFragment host) {
        super();
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        TemplateSubtitleInputFragment.confirmOf(host);
    }
}
