package org.velreren.android.video.ui.account.sns;

class FragmentReloadRunnable implements Runnable {
    final FragmentNoNetworkClickListener holder;

    FragmentReloadRunnable(FragmentNoNetworkClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        this.holder.errorView.setVisibility(4);
        this.holder.fragment.webView.reload();
    }
}
