/*
 * Click listener that ignores which view was clicked and asks the owning menu to dismiss with
 * animation.
 */
package com.iqiyi.snap.ui.home.view;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    // My outer instance
    final DislikeMenuView owner;

    DismissClickListener(DislikeMenuView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismissWithAnimation();
    }
}
