/*
 * Click handler for the image tab title that switches the upload picker to page 1, the image page.
 */
package app.media.picker;

import android.view.View;

class ImageTabClickListener implements View.OnClickListener {
    final MediaUploadFragment host;

    ImageTabClickListener(MediaUploadFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onClick(View v) {
        this.host.selectPage(1);
    }
}
