/*
 * Drives the download loading overlay from a ResultCallback. Steps and finish keep the overlay
 * visible. An error hides it, unregisters from the template cache and moves on to the template
 * preview page.
 */
package app.template.clips.ui;

import android.view.ViewGroup;

import app.res2.ViewIdResources;
import app.template2.TemplateCache;

import com.iqiyi.snap.ui.edit.template.widget.TemplateLoadingView;
import com.iqiyi.snap.utils.ResultCallback;

public final class LoadingStateListener implements ResultCallback {
    final TemplateSelectMediaFragment fragment;

    @Override
    public void onStart() {
    }

    @Override
    public void onStep(int step) {
        ViewGroup group = (TemplateLoadingView) this.fragment.findChildView(ViewIdResources.tlv_downloading);
        // Visibility 0 is View.VISIBLE, so setVisible(true) runs only when the overlay is not
        // already shown. This avoids a repeat call on every step.
        if (group.getVisibility() != 0) {
            ((TemplateLoadingView) this.fragment.findChildView(ViewIdResources.tlv_downloading)).setVisible(true);
        }
    }

    @Override
    public void onFinish() {
        ViewGroup group = (TemplateLoadingView) this.fragment.findChildView(ViewIdResources.tlv_downloading);
        // onFinish also leaves the overlay showing; it does not hide it.
        if (group.getVisibility() != 0) {
            ((TemplateLoadingView) this.fragment.findChildView(ViewIdResources.tlv_downloading)).setVisible(true);
        }
    }

    @Override
    public void onError() {
        ViewGroup group = (TemplateLoadingView) this.fragment.findChildView(ViewIdResources.tlv_downloading);
        // 8 is View.GONE, so the overlay is hidden only if it is not gone already.
        if (group.getVisibility() != 8) {
            ((TemplateLoadingView) this.fragment.findChildView(ViewIdResources.tlv_downloading)).setVisible(false);
        }

        // Detaching from TemplateCache comes before the move to the preview page.
        TemplateCache.INSTANCE.removeCallback();
        TemplateSelectMediaFragment.gotoTemplatePreviewPage(this.fragment);
    }

    LoadingStateListener(TemplateSelectMediaFragment fragment) {
        this.fragment = fragment;
    }
}
