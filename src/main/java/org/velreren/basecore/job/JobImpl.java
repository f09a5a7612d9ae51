package org.velreren.basecore.job;

/**
 * A job that runs a Runnable; the class names what the job's result would be.
 */
public class JobImpl extends Job {
    private final Class<?> resultType;
    private final Runnable runnable;

    public JobImpl(Class<?> resultType, Runnable runnable) {
        this.resultType = resultType;
        this.runnable = runnable;
    }

    public Class<?> getResultType() {
        return resultType;
    }

    @Override
    public void onRun() {
        if (runnable != null) {
            runnable.run();
        }
    }
}
