/*
 * On click, selects position 1 of the works-and-drafts tab view; WorksTabClickListener selects
 * position 0.
 */
package com.iqiyi.snap.ui.camera.view;

import android.view.View;

class DraftsTabClickListener implements View.OnClickListener {

    DraftsTabClickListener(WorksAndDraftTabView tabView)
    {
        this.tabView = tabView;
    }


    public void onClick(View it) {
        this.tabView.selectPosition(1);
    }

    final WorksAndDraftTabView tabView;
}
