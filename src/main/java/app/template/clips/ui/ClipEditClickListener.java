/*
 * Click handler that takes the clip bound to a select row holder and passes it to the adapter's
 * listener as an edit request.
 */
package app.template.clips.ui;

import android.view.View;

import com.iqiyi.inq.template.model.TemplateClip;

final class ClipEditClickListener implements View.OnClickListener {
    final ClipAdapter.ClipSelectHolder binding;

    ClipEditClickListener(ClipAdapter.ClipSelectHolder binding) {
        super();
        this.binding = binding;
    }

    @Override
    public final void onClick(View v) {
        TemplateClip it = binding.getClip();
        // A holder with no clip bound ignores the click, so the listener never receives null.
        if (it != null) {
            binding.adapter.getListener().onClipEdit(it);
        }
    }
}
