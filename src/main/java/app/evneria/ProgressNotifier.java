/*
 * Runnable posted to the main thread that hands one encode progress value, captured at post time,
 * to the owning adapter's callback.
 */
package app.evneria;

class ProgressNotifier implements Runnable {

    final ProgressListenerAdapter owner;
    final int progress;

    ProgressNotifier(ProgressListenerAdapter owner, int progress) {
        this.owner = owner;
        this.progress = progress;
    }

    @Override
    public void run() {
        owner.listener.onProgress(progress);
    }
}
