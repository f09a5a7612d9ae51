package org.velreren.android.video.ui.account.sns;

class FragmentTimeoutReloadRunnable implements Runnable {
    final FragmentTimeoutClickListener holder;

    FragmentTimeoutReloadRunnable(FragmentTimeoutClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        this.holder.errorView.setVisibility(4);
        this.holder.fragment.webView.reload();
    }
}
