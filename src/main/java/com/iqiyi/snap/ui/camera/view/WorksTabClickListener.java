/*
 * On click, selects position 0 of the works-and-drafts tab view; DraftsTabClickListener selects
 * position 1.
 */
package com.iqiyi.snap.ui.camera.view;

import android.view.View;

class WorksTabClickListener implements View.OnClickListener {

    WorksTabClickListener(WorksAndDraftTabView tabView)
    {
        this.tabView = tabView;
    }


    public void onClick(View it) {
        this.tabView.selectPosition(0);
    }

    final WorksAndDraftTabView tabView;
}
