/*
 * Finishes the host activity when the title bar's left button is clicked, using the fragment that
 * TitleBarView was built with.
 */
package com.iqiyi.snap.ui.home.view;

import android.view.View;

class TitleBarBackClickListener implements View.OnClickListener {
    final TitleBarView titleBarView;

    TitleBarBackClickListener(TitleBarView titleBarView) {
        this.titleBarView = titleBarView;
    }

    @Override
    public void onClick(View v) {
        titleBarView.getFragment().finishActivity();
    }
}
