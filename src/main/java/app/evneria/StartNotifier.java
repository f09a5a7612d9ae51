/*
 * Runnable posted to the main thread that tells the owning adapter's callback the encode has
 * started.
 */
package app.evneria;

class StartNotifier implements Runnable {

    final ProgressListenerAdapter owner;

    StartNotifier(ProgressListenerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onStart();
    }
}
