/*
 * Back-button handler for the upload picker: it finishes the activity and, unless fromType is 1,
 * plays a slide-down exit animation instead of the default one.
 */
package app.media.picker;

import android.view.View;

import com.iqiyi.snap.R;

class CloseClickListener implements View.OnClickListener {
    final MediaUploadFragment host;

    CloseClickListener(MediaUploadFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onClick(View v) {
        this.host.finishActivity();
        if (this.host.fromType != 1 && this.host.getActivity() != null) {
            this.host.getActivity().overridePendingTransition(R.anim.slide_no, R.anim.slide_down);
        }
    }
}
