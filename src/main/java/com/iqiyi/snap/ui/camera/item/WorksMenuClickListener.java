/*
 * Posts code 100501 with the cell's adapter position when the menu icon of a video cell is tapped.
 */
package com.iqiyi.snap.ui.camera.item;

import android.view.View;

class WorksMenuClickListener implements View.OnClickListener {

    final WorksVideoItemView worksView;

    WorksMenuClickListener(WorksVideoItemView worksView) {
        this.worksView = worksView;
    }

    @Override
    public void onClick(View v) {
        worksView.getFragment().logObtainMessage(100501, worksView.getPosition());

    }
}
