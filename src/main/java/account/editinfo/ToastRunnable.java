package account.editinfo;

import auth.util.ToastUtils;

/** Shows a toast on the UI thread for the avatar editor. */
class ToastRunnable implements Runnable {
    final AvatarEditor owner;
    final String text;

    ToastRunnable(AvatarEditor owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void run() {
        ToastUtils.showToast(owner.activity, text);
    }
}
