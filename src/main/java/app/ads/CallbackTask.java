package app.ads;

final class CallbackTask implements Runnable {

    final DelayedAction owner;

    CallbackTask(DelayedAction o) {
        this.owner = o;
    }

    @Override
    public void run() {
        DelayedAction.Action t = owner.listener;
        if (t != null) {
            t.execute();
        }
    }
}
