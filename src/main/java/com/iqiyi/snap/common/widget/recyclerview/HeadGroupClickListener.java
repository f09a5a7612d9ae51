/*
 * Click listener that passes every click to the wrapped BaseHeadGroupView's onClickListener,
 * whichever view was clicked.
 */
package com.iqiyi.snap.common.widget.recyclerview;

import android.view.View;

class HeadGroupClickListener implements View.OnClickListener{
    final BaseHeadGroupView headView;

    HeadGroupClickListener(BaseHeadGroupView headView) {
        this.headView = headView;
    }

    @Override
    public void onClick(View v) {
        headView.onClickListener();
    }
}
