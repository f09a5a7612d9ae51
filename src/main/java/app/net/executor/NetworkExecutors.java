package app.net.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The request pipeline's pools: one that parses answers off the dispatcher threads (the app's own
 * executor when the network context was given one), one that runs network tasks, and one for
 * pingbacks.
 */
public class NetworkExecutors {

    private static final NetworkExecutors INSTANCE = new NetworkExecutors();

    private final ThreadPoolExecutor parsePool = pool("NetParse", 4);
    private final ThreadPoolExecutor networkPool = pool("NetworkTP", 8);
    private final ThreadPoolExecutor pingbackPool = pool("Pingback", 2);

    public static NetworkExecutors getInstance() {
        return INSTANCE;
    }

    private static ThreadPoolExecutor pool(final String name, int max) {
        final AtomicInteger count = new AtomicInteger();
        ThreadPoolExecutor executor = new ThreadPoolExecutor(max, max, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, name + "-" + count.incrementAndGet());
                t.setDaemon(true);
                return t;
            }
        });
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public Executor getExecutor() {
        ExecutorProvider provider = app.net.HttpDnsContext.getInstance().executorProvider();
        Executor own = provider != null ? provider.executor() : null;
        return own != null ? own : parsePool;
    }

    public ThreadPoolExecutor getNetworkPool() {
        return networkPool;
    }

    public Executor getPingbackExecutor() {
        return pingbackPool;
    }
}
