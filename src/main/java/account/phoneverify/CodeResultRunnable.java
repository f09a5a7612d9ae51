package account.phoneverify;

/**
 * Posted by CodeResultCallback. It passes the token, requestCode and callback to fetchPage.
 */
class CodeResultRunnable implements Runnable{
    final String token;final CodeResultCallback callback;

    CodeResultRunnable(final CodeResultCallback callback, final String token) {
        this.callback=callback;this.token = token;
    }

    @Override
    public void run() {
        this.callback.owner.fetchPage(this.token, this.callback.requestCode, this.callback.callback);
    }
}
