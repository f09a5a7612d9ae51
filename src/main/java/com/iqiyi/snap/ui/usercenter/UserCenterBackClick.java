/*
 * Back-button listener that calls PreviewBgImageFragment's finishActivity when the back view is
 * tapped.
 */
package com.iqiyi.snap.ui.usercenter;

import android.view.View;

final class UserCenterBackClick implements View.OnClickListener {
    final PreviewBgImageFragment owner;

    UserCenterBackClick(PreviewBgImageFragment previewBgImageFragment) {
        this.owner = previewBgImageFragment;
    }

    @Override
    public final void onClick(View view) {
        this.owner.finishActivity();
    }
}
