/*
 * Follow-up for the draft button, run after the menu fade-out: it opens the works-and-drafts page,
 * tagged with the "draft" statistic parent, using the slide-up transition.
 */
package c.i.p.d.overlay;

import ar.ixvenex.ArCamera;

import com.iqiyi.snap.R;
import com.iqiyi.snap.utils.DeepLinkUrls;

class DraftAction implements Runnable {

    final CameraMenuView owner;

    DraftAction(CameraMenuView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Starts the AR camera first if it is not yet initialized, the same as the shoot and
        // upload actions do.
        if (!ArCamera.getInstance().isInitialized()) {
            ArCamera.getInstance().start(owner.getContext());
        }

        owner.getFragment().openUri(DeepLinkUrls.appendStatisticParent(DeepLinkUrls.worksAndDraftUrl(), "default", "video_create_block", "draft"));
        owner.getFragment().getHostActivity().overridePendingTransition(R.anim.slide_up, R.anim.slide_no);
    }
}
