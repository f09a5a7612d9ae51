/*
 * Polls a target until it is done, a time limit passes, or stop is called. canStart gates the run,
 * nextDelay spaces the isDone checks, and the end is reported as onFinished or onCancelled.
 */
package app.poll.task;

public abstract class TimedPollingTask<T> implements PollingTask<T> {
   private long elapsed; //已耗时长
   private long maxElapsed; //最大时长
   private volatile boolean running; //状态开关

    protected TimedPollingTask(long maxElapsed) {
        // Limits below 1 are raised to 1 ms.
        this.maxElapsed = Math.max(maxElapsed, 1);
        this.elapsed = 0;
        this.running = true;
    }

    public void stop() { running = false; }

    public long getElapsed() {
        return elapsed;
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public final void run() {
        T target = createTarget();

        if (!canStart(target)) {
            if (running) onSkipped(target);
            else onCancelled(target);
            return;
        }
        long start = System.currentTimeMillis();
        while (running && elapsed <= maxElapsed && !isDone(target) && running) {
            try {
                long delay = Math.max(nextDelay(getElapsed()), 0);
                // Sleeps in 100 ms slices so that stop takes effect within one slice; a 250 ms
                // delay gives 2 slices, or 200 ms, and the remainder is dropped.
                long step = delay / 100;
                for (int i = 0; running && i < step; i++) {
                    Thread.sleep(100);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                running = false;
            }
            elapsed = System.currentTimeMillis() - start;
        }
        if(running){
            onFinished(target);
        }else{
            onCancelled(target);
        }
    }
}
