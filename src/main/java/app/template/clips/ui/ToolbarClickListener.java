/*
 * Click handler for the select-media toolbar that passes any click to the host fragment's
 * handleBackPressed, ignoring the clicked view.
 */
package app.template.clips.ui;

import android.view.View;

final class ToolbarClickListener implements View.OnClickListener {
    final TemplateSelectMediaFragment host;

    ToolbarClickListener(TemplateSelectMediaFragment host) {
        super();
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        host.handleBackPressed();
    }
}
