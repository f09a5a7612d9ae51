package com.iqiyi.snap.common.fragment;

import java.util.Date;

class InitViewRunnable implements Runnable {

    final BaseUiFragment fragment;

    InitViewRunnable(BaseUiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Runs once the views set up in initViews have reached the UI thread.
        fragment.log("initView：ui thread " + new Date().toString());
    }
}
