/*
 * Click handler that asks the host select-media fragment to switch to page 1, passing the view
 * captured at construction rather than the clicked view.
 */
package app.template.clips.ui;

import android.view.View;

final class ClipPreviewClickListener implements View.OnClickListener {
    final TemplateSelectMediaFragment host;
    final View view;

    ClipPreviewClickListener(TemplateSelectMediaFragment host, View view) {
        super();
        this.host = host;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        TemplateSelectMediaFragment.changeFragmentPageStatic(host, view, 1);
    }
}
