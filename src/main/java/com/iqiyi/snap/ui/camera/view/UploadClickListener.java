/*
 * Reports an upload tap to the statistics tracker, then opens the media upload page with a
 * slide-up transition.
 */
package com.iqiyi.snap.ui.camera.view;

import android.view.View;

import app.statistic.StatisticsTracker;

import com.iqiyi.snap.R;
import com.iqiyi.snap.utils.DeepLinkUrls;

class UploadClickListener implements View.OnClickListener {

    final CameraRecordView captureView;

    UploadClickListener(CameraRecordView captureView) {
        this.captureView = captureView;
    }

    @Override
    public void onClick(View v) {

        StatisticsTracker.getInstance()
                .reportPageShowBasic(captureView.getFragment().getPageName(), captureView.getFragment().getPageExtra(), "camera_block", "upload");

        // The URL is built for type 0, then given the page extra, camera_block and upload as its
        // statistic parent, matching the values just reported.
        captureView.getFragment().openUri(DeepLinkUrls.appendStatisticParent(DeepLinkUrls.mediaUploadUrlByType(0), captureView.getFragment().getPageExtra(), "camera_block", "upload"));
        captureView.getFragment().getActivity().overridePendingTransition(R.anim.slide_up, R.anim.slide_no);
    }
}
