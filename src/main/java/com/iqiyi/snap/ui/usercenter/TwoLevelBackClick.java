/*
 * Back-button listener that calls AboutUsTwoLevelFragment's finishActivity when the back view is
 * tapped.
 */
package com.iqiyi.snap.ui.usercenter;

import android.view.View;

class TwoLevelBackClick implements View.OnClickListener {
    final AboutUsTwoLevelFragment owner;

    TwoLevelBackClick(AboutUsTwoLevelFragment aboutUsTwoLevelFragment) {
        this.owner = aboutUsTwoLevelFragment;
    }

    @Override
    public void onClick(View view) {
        this.owner.finishActivity();
    }
}
