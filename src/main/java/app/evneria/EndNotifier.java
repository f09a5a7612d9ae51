/*
 * Runnable posted to the main thread that reports the end of an encode, with its success flag, to
 * the owning adapter's callback.
 */
package app.evneria;

class EndNotifier implements Runnable {

    final ProgressListenerAdapter owner;
    final boolean success;

    EndNotifier(ProgressListenerAdapter owner, boolean success) {
        this.owner = owner;
        this.success = success;
    }

    @Override
    public void run() {
        owner.listener.onFinished(success);
    }
}
