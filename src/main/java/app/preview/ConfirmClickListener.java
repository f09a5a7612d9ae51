/*
 * Handles the confirm tap in VideoClipFragment. It disables the upload button, checks that there
 * is something to clip, and then either starts clipping behind the loading animation or re-enables
 * the button with a tip.
 */
package app.preview;

import android.view.View;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;

class ConfirmClickListener implements View.OnClickListener {
    final VideoClipFragment fragment;

    ConfirmClickListener(VideoClipFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        this.fragment.uploadText.setEnabled(false);
        // Clipping goes ahead with several clips or a selected range; a single clip with no range
        // gets the failure tip.
        if (this.fragment.videoPaths.size() > 1 || this.fragment.progressRange != null) {
            if (this.fragment.videoPaths.size() > 1) {
                long totalLength = this.fragment.clipManager.sumClipLengths();
                // With several clips, the summed lengths must not exceed durationLimit; for
                // example, 40000 against a limit of 30000 stops here and gives the button back.
                if (totalLength > this.fragment.durationLimit) {
                    this.fragment.showTipText(SnapApplication.getInstance().getString(R.string.video_clip_duration_over_range));
                    this.fragment.uploadText.setEnabled(true);
                    return;
                }
            }

            this.fragment.loadingView.setVisibility(View.VISIBLE);
            this.fragment.loadingAnimation.playAnimation();
            this.fragment.startClipping();
        } else {
            this.fragment.showTipRes(R.string.video_clip_clip_failed);
            this.fragment.uploadText.setEnabled(true);
        }
    }
}
