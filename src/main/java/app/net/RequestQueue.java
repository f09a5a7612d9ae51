/*
 * Each added request gets a rising sequence number and a log marker, then goes to one of the two
 * priority queues. The worker count is shared state: ensureWorker raises it, and canDie and
 * onWorkerQuit lower it, all under the queue's lock. That lock also guards the one-time start of
 * the cache dispatcher. Delivery keeps one Handler per looper, so answers run on the thread that
 * owns the request's looper.
 */
package app.net;

import android.os.Handler;

import app.net.cache.Cache;
import app.net.error.NetError;
import net.jalvovia.dispatch.CacheDispatcher;
import net.jalvovia.dispatch.HttpStack;
import net.jalvovia.dispatch.NetworkDispatcher;
import net.jalvovia.dispatch.RequestQueueListener;
import net.jalvovia.dispatch.ResponseDelivery;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The queue that sent requests go through: requests that may be served from the cache pass the cache
 * dispatcher, the others go straight to the network dispatchers, which start as needed (up to
 * maxWorkers) and end when idle. Answers are posted to the looper each request was built on.
 */
public class RequestQueue implements RequestQueueListener {
    private final PriorityBlockingQueue<HttpRequest<?>> cacheQueue = new PriorityBlockingQueue<>();
    private final PriorityBlockingQueue<HttpRequest<?>> networkQueue = new PriorityBlockingQueue<>();
    /**
     * incrementAndGet gives the first request 1.
     */
    private final AtomicInteger sequence = new AtomicInteger();
    private final HttpStack httpStack;
    private final Cache cache;
    private final ResponseDelivery delivery = new LooperDelivery();
    private final int maxWorkers;
    private int workers;
    private CacheDispatcher cacheDispatcher;

    public RequestQueue(HttpStack httpStack, Cache cache, int maxWorkers) {
        this.httpStack = httpStack;
        this.cache = cache;
        this.maxWorkers = maxWorkers;
    }

    public void add(HttpRequest<?> request) {
        request.setSequence(sequence.incrementAndGet());
        request.logMarker("add-to-queue");
        // A cache-only request goes to the network queue when no cache is set.
        if (request.isCacheOnly() && cache != null) {
            synchronized (this) {
                // Started once, by the first request that goes to the cache, and shared by later
                // ones.
                if (cacheDispatcher == null) {
                    cacheDispatcher = new CacheDispatcher(cacheQueue, networkQueue, cache, delivery);
                    cacheDispatcher.start();
                }
            }
            cacheQueue.add(request);
        } else {
            networkQueue.add(request);
        }
        // Also called for requests that go to the cache, which starts a first network worker if
        // none runs.
        ensureWorker();
    }

    private synchronized void ensureWorker() {
        // Example: with maxWorkers 4 and 1 worker, an empty network queue starts no new worker.
        // With 0 workers, one starts even when the queue is empty. The new worker gets the updated
        // count as its number, e.g. 2.
        if (workers < maxWorkers && (workers == 0 || networkQueue.size() > 0)) {
            workers++;
            new NetworkDispatcher(this, networkQueue, httpStack, cache, delivery, workers).start();
        }
    }

    @Override
    public void onFinish(HttpRequest<?> request) {
        request.logMarker("finish");
    }

    /** An idle worker may end unless it is the last one while requests wait. */
    @Override
    public synchronized boolean canDie(NetworkDispatcher dispatcher) {
        // Returns true only when no request waits, and counts the worker out at once. After false,
        // the worker keeps running.
        if (networkQueue.isEmpty()) {
            workers--;
            return true;
        }
        return false;
    }

    @Override
    public synchronized void onWorkerQuit() {
        // Lowers the count with no check on the queue.
        workers--;
    }

    /** Posts each answer to the handler of the request's looper. */
    private static class LooperDelivery implements ResponseDelivery {
        /**
         * One Handler per looper, made on first use and kept; the map is guarded by handlerFor's
         * lock.
         */
        private final Map<android.os.Looper, Handler> handlers = new HashMap<>();

        private synchronized Handler handlerFor(HttpRequest<?> request) {
            Handler handler = handlers.get(request.getLooper());
            if (handler == null) {
                handler = new Handler(request.getLooper());
                handlers.put(request.getLooper(), handler);
            }
            return handler;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void postResponse(final HttpRequest<?> request, final NetResponse<?> response) {
            handlerFor(request).post(new Runnable() {
                @Override
                public void run() {
                    ((HttpRequest<Object>) request).deliverResponse((NetResponse<Object>) response);
                    // A response marked intermediate finishes with its own marker; a null response
                    // counts as done.
                    request.finish(response != null && response.intermediate ? "intermediate-response" : "done");
                }
            });
        }

        @Override
        public void postError(final HttpRequest<?> request, final NetError error) {
            handlerFor(request).post(new Runnable() {
                @Override
                public void run() {
                    request.deliverError(error);
                    // The error is delivered before finish, on the same posted task, so the two
                    // stay in order on the looper.
                    request.finish("error");
                }
            });
        }
    }
}
