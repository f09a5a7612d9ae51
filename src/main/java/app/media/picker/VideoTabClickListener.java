/*
 * Click handler for the video tab title that switches the upload picker to page 0, the video page.
 */
package app.media.picker;

import android.view.View;

class VideoTabClickListener implements View.OnClickListener {
    final MediaUploadFragment host;

    VideoTabClickListener(MediaUploadFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onClick(View v) {
        this.host.selectPage(0);
    }
}
