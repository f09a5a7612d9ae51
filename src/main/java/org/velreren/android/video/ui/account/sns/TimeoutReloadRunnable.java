package org.velreren.android.video.ui.account.sns;

class TimeoutReloadRunnable implements Runnable {
    final TimeoutClickListener holder;

    TimeoutReloadRunnable(TimeoutClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        this.holder.errorView.setVisibility(4);
        this.holder.activity.webView.reload();
    }
}
