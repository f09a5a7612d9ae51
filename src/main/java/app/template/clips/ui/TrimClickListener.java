/*
 * Click handler that calls the host edit fragment's static onTrimClick for any click, ignoring
 * which view was clicked.
 */
package app.template.clips.ui;

import android.view.View;

final class TrimClickListener implements View.OnClickListener {
    final TemplateEditFragment host;

    TrimClickListener(TemplateEditFragment host) {
        super();
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        TemplateEditFragment.onTrimClick(host);
    }
}
