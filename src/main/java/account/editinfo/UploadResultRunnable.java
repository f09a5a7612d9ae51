package account.editinfo;

import auth.util.ToastUtils;

/** Ends an avatar upload on the UI thread: closes the loading bar and shows the tip. */
class UploadResultRunnable implements Runnable {
    final AvatarEditor owner;
    final String tip;

    UploadResultRunnable(AvatarEditor owner, String tip) {
        this.owner = owner;
        this.tip = tip;
    }

    @Override
    public void run() {
        owner.activity.dismissLoadingBar();
        ToastUtils.showToast(owner.activity, tip);
    }
}
