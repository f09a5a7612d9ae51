/*
 * Runs on the main thread and, when the owner has a listener, calls onTimeout with the owner's
 * key.
 */
package app.download;

class NotifyCallbackTask implements Runnable {
    final PostCallbackTask owner;

    NotifyCallbackTask(PostCallbackTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.callback != null) {
            owner.callback.onTimeout(owner.key);
        }
    }
}
