/*
 * Polls a target with no time limit until isDone is true, stop is called, or the thread is
 * interrupted. A refused start is reported as onSkipped, or as onCancelled if already stopped, and
 * the loop's end is reported as onFinished or onCancelled.
 */
package app.poll.task;

public abstract class UntimedPollingTask<T> implements PollingTask<T> {
    private volatile boolean running; //状态开关
    protected UntimedPollingTask() {
        this.running = true;
    }

    public void stop() { running = false; }

    /**
     * nextDelay is passed this value, so it sees -1 because no time is tracked.
     */
    public long getElapsed() { return -1; } //耗时未知恒定返回-1

    public boolean isRunning() {
        return running;
    }

    @Override
    public final void run() {
        T target = createTarget();

        if (!canStart(target)) {
            if (running) {
                onSkipped(target);
            } else {
                onCancelled(target);
            }
            return;
        }

        while (running && !isDone(target) && running) {
            try {
                long delay = Math.max(nextDelay(getElapsed()), 0);
                long step = delay / 100;
                for (int i = 0; running && i < step; i++) {
                    Thread.sleep(100);
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag and stops, so the loop ends as cancelled.
                Thread.currentThread().interrupt();
                running = false;
            }
        }
        if(running){
            onFinished(target);
        }else{
            onCancelled(target);
        }
    }
}
