package app.net;

/**
 * Writes the log of a finished request on the main looper, with the id of the thread it finished on.
 */
class FinishTask implements Runnable {
    private final HttpRequest<?> request;
    private final String tag;
    private final long threadId;

    FinishTask(HttpRequest<?> request, String tag, long threadId) {
        this.request = request;
        this.tag = tag;
        this.threadId = threadId;
    }

    @Override
    public void run() {
        request.logMarker(request.getNetStatsString());
        request.logger.record(tag, threadId);
        request.logger.append(request.toString());
    }
}
