/*
 * Click handler that passes any click to the host edit fragment's static onEditClick, ignoring the
 * clicked view.
 */
package app.template.clips.ui;

import android.view.View;

final class EditClickListener implements View.OnClickListener {
    final TemplateEditFragment host;

    EditClickListener(TemplateEditFragment host) {
        super();
        this.host = host;
    }

    @Override
    public final void onClick(View it) {
        TemplateEditFragment.onEditClick(host);
    }
}
