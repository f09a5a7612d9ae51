package org.velreren.android.video.ui.account.sns;

class ReloadRunnable implements Runnable {
    final NoNetworkClickListener holder;

    ReloadRunnable(NoNetworkClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        this.holder.errorView.setVisibility(4);
        this.holder.activity.webView.reload();
    }
}
