package app.ads;

public class DelayedAction {

    public DelayedAction.Action listener = null;

    /**
     * Clearing the listener is how a pending action is cancelled; the posted task still runs but
     * finds null and skips execute.
     */
    public void clear() {
        this.listener = null;
    }

    public static DelayedAction schedule(long delayMillis, final Action action) {
        if (action == null) {
            return null;
        }

        DelayedAction x = new DelayedAction();
        x.listener = action;

        HandlerUtil.postDelayed(new CallbackTask(x), delayMillis);

        return x;
    }

    public interface Action {
        void execute();
    }
}
