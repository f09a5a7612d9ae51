package account.phoneverify;

/**
 * Runs wherever PassportSdk.getConfig().post dispatches it. It passes the token, requestCode and
 * callback to fetchPage.
 */
class ValidatedRunnable implements Runnable{

    final String token;final TextResultCallback callback;

    ValidatedRunnable(final TextResultCallback callback, final String token) {
        this.callback=callback;this.token = token;
    }

    @Override
    public void run() {
        this.callback.owner.fetchPage(this.token, this.callback.requestCode, this.callback.callback);
    }
}
