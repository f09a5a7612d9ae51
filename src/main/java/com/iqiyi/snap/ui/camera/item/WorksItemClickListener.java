/*
 * Handles a tap on the body of a works cell, and acts only while the cell's fragment sits under a
 * WorksAndDraftFragment whose isTabBackHandled() returns false.
 */
package com.iqiyi.snap.ui.camera.item;

import android.view.View;

import c.i.p.d.b.model.VideoItemInfo;
import c.i.p.d.b.camera.DraftFragment;
import c.i.p.d.b.camera.WorksAndDraftFragment;
import c.i.p.d.b.camera.WorksFragment;

import com.iqiyi.snap.utils.DeepLinkUrls;

class WorksItemClickListener implements View.OnClickListener {

    final WorksVideoItemView worksView;
    final VideoItemInfo videoData;

    WorksItemClickListener(WorksVideoItemView worksView, VideoItemInfo videoData) {
        this.worksView = worksView;
        this.videoData = videoData;
    }

    @Override
    public void onClick(View v) {

        if (worksView.getFragment().getParentFragment() instanceof WorksAndDraftFragment
                && !((WorksAndDraftFragment) worksView.getFragment().getParentFragment()).isTabBackHandled()) {
            if (worksView.getFragment() instanceof WorksFragment) {
                worksView.rl_body.setEnabled(false);
                // A video under WorksFragment opens the preview built from its videoPath, started
                // with request code 504, and the body stays disabled until the next bind.
                worksView.getFragment().startActivityByUriForResult(DeepLinkUrls.worksPreviewDefaultUrl(videoData.videoPath), 504);
            } else if (worksView.getFragment() instanceof DraftFragment) {
                worksView.rl_body.setEnabled(false);
                // Under DraftFragment nothing opens here; the listener posts code 100503 with the
                // cell's adapter position instead.
                worksView.getFragment().logObtainMessage(100503, worksView.getPosition());
            }
        }

    }
}
