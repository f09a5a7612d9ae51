package net.jalvovia.dispatch;

import app.net.HttpRequest;

/**
 * The request queue as its requests and workers see it: told when a request finishes, asked whether
 * an idle network worker may end, and told when one quits.
 */
public interface RequestQueueListener {

    void onFinish(HttpRequest<?> request);

    boolean canDie(NetworkDispatcher dispatcher);

    void onWorkerQuit();
}
