/*
 * Runnable that refreshList posts to the UI thread to tell the fragment's adapter that its items
 * list changed.
 */
package com.iqiyi.snap.ui.usercenter;

class AboutUsRefreshTask implements Runnable {
    final AboutUsFragment fragment;

    AboutUsRefreshTask(AboutUsFragment aboutUsFragment) {
        this.fragment = aboutUsFragment;
    }

    @Override
    public void run() {
        this.fragment.adapter.notifyDataSetChanged();
    }
}
