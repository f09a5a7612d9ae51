package account.phoneverify;

/**
 * Runs wherever PassportSdk.getConfig().post dispatches it. It passes the token, requestCode and
 * callback to access$3300.
 */
class ValidatedRunnable implements Runnable{

    final String token;final TextResultCallback callback;

    ValidatedRunnable(final TextResultCallback callback, final String token) {
        this.callback=callback;this.token = token;
    }

    @Override
    public void run() {
        PhoneAccountHelper.access$3300(this.callback.owner, this.token, this.callback.requestCode, this.callback.callback);
    }
}
