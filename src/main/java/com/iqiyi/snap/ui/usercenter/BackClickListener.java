/*
 * Finishes the activity hosting the given CropImageFragment when the attached view is clicked; the
 * crop screen uses it for its back button.
 */
package com.iqiyi.snap.ui.usercenter;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final CropImageFragment owner;

    BackClickListener(CropImageFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.finishActivity();
    }
}
