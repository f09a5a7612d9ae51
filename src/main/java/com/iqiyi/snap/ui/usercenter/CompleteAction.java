/*
 * Completion callback for an Rx chain: once the chain finishes, it closes the fragment's pick
 * dialog through a static helper.
 */
package com.iqiyi.snap.ui.usercenter;

import io.reactivex.functions.Action;

final class CompleteAction implements Action  {
    final PreviewBgImageFragment fragment;

    CompleteAction(PreviewBgImageFragment previewBgImageFragment) {
        this.fragment = previewBgImageFragment;
    }

    @Override
    public final void run() {
        PreviewBgImageFragment.dismissPickDialog(this.fragment);
    }
}
