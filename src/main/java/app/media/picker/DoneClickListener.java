/*
 * Done-button handler that runs the host's confirmSelection with the button unclickable during the
 * call and clickable again afterwards.
 */
package app.media.picker;

import android.view.View;

class DoneClickListener implements View.OnClickListener {
    final MediaUploadFragment host;

    DoneClickListener(MediaUploadFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onClick(View v) {
        v.setClickable(false);
        this.host.confirmSelection();
        v.setClickable(true);
    }
}
