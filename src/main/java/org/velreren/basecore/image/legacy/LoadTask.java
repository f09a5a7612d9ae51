package org.velreren.basecore.image.legacy;

/**
 * 图片加载任务的基类，LoaderExecutor按getKey登记正在执行的任务。
 */
abstract class LoadTask implements Runnable {

    /**
     * Hands the decoded result (null on failure) to the task's view and listener.
     */
    protected abstract void onResult(ImageResult<?> result, boolean locks);

    protected abstract ImageResult getResult();

    protected abstract String getTaskName();

    /**
     * The disk and network steps each do their work here; a plain task does nothing.
     */
    @Override
    public void run() {
    }

    /**
     * Tasks for one image share one key; by default each task is its own key.
     */
    public Object getKey() {
        return this;
    }
}
