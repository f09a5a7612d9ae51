package account.phoneverify;

/**
 * Posted by CodeResultCallback. It passes the token, requestCode and callback to access$3300.
 */
class CodeResultRunnable implements Runnable{
    final String token;final CodeResultCallback callback;

    CodeResultRunnable(final CodeResultCallback callback, final String token) {
        this.callback=callback;this.token = token;
    }

    @Override
    public void run() {
        PhoneAccountHelper.access$3300(this.callback.owner, this.token, this.callback.requestCode, this.callback.callback);
    }
}
