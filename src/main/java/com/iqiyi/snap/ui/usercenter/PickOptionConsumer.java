/*
 * Consumes the action chosen from the pick menu and, whatever the action, closes the fragment's
 * pick dialog; the chosen value itself is not used here.
 */
package com.iqiyi.snap.ui.usercenter;

import io.reactivex.functions.Consumer;

final class PickOptionConsumer<T> implements Consumer<PreviewBgImageFragment.UserCenterAction> {
    final PreviewBgImageFragment fragment;

    PickOptionConsumer(PreviewBgImageFragment previewBgImageFragment) {
        this.fragment = previewBgImageFragment;
    }

    @Override
    public final void accept(PreviewBgImageFragment.UserCenterAction option) {
        PreviewBgImageFragment.dismissPickDialog(this.fragment);
    }
}
