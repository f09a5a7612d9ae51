/*
 * Opens the video editor with every clip recorded so far, passing their file paths.
 */
package com.iqiyi.snap.ui.camera.view;

import android.view.View;

import app.camera.config.CameraConfig;
import c.i.p.d.b.model.VideoItemInfo;
import app.editor.subtitle.VideoEditFragment;

import com.iqiyi.snap.R;

import java.util.ArrayList;
import java.util.List;

class ShareClickListener implements View.OnClickListener {

    final CameraRecordView captureView;

    ShareClickListener(CameraRecordView captureView) {
        this.captureView = captureView;
    }

    @Override
    public void onClick(View v) {
        // Paths are copied from the shared CameraConfig clip list in its order; an empty list
        // launches the editor with no paths.
        ArrayList<VideoItemInfo> clips = CameraConfig.getInstance().getClips();
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < clips.size(); i++) {
            paths.add(clips.get(i).videoPath);
        }

        // The page extra is forwarded, and the two trailing arguments are passed as empty strings.
        VideoEditFragment.launchWithPaths(captureView.getFragment(), paths, captureView.getFragment().getPageExtra(), "", "");
        // The transition override slides the editor up over the camera page.
        captureView.getFragment().getActivity().overridePendingTransition(R.anim.slide_up, R.anim.slide_no);
    }
}
