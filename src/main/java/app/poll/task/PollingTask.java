/*
 * Runnable poll contract: it builds a target, gates and ends polling on it, and picks each wait
 * from the elapsed time.
 */
package app.poll.task;

public interface PollingTask<T> extends Runnable {

    long nextDelay(long elapsed);
    T createTarget();
    void onSkipped(T target);
    boolean isDone(T target);
    boolean canStart(T target);
    void onCancelled(T target);
    void onFinished(T target);

}
