/*
 * Finishes the owning AreaCodeListActivity when the title bar's back view is tapped.
 */
package org.velreren.android.video.ui.account.areacode;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final AreaCodeListActivity activity;

    BackClickListener(AreaCodeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
