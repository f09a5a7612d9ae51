/*
 * Runnable posted by ErrorCallback; when run, it reaches through that callback to the
 * PhoneVerifyHelper and calls resendCode.
 */
package app.account.phoneverify;

class PostRunnable implements Runnable {
    final ErrorCallback owner;

    PostRunnable(ErrorCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.resendCode();
    }
}
