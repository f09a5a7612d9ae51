/*
 * Runnable that reruns PhoneVerifyFragment.verifyByCode through the fragment held by the
 * ServerErrorCallback that posted it.
 */
package account.phoneverify;

class RetryVerifyTask implements Runnable {
    final ServerErrorCallback callback;

    RetryVerifyTask(ServerErrorCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.verifyByCode();
    }
}
