/*
 * Click handler that asks the host select-media fragment to switch to page 0, passing the view
 * captured at construction; the preview listener makes the same call with page 1.
 */
package app.template.clips.ui;

import android.view.View;

final class ClipSelectClickListener implements View.OnClickListener {
    final TemplateSelectMediaFragment host;
    final View view;

    ClipSelectClickListener(TemplateSelectMediaFragment host, View view) {
        super();
        this.host = host;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        TemplateSelectMediaFragment.changeFragmentPageStatic(host, this.view, 0);
    }
}
