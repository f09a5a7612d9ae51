/*
 * Limits how long a caller waits for DNS: each lookup runs as a FutureTask on a pool thread while
 * the caller waits up to timeoutMs. The pool comes from HttpDnsContext's provider when there is
 * one, and otherwise is a ThreadPoolExecutor of its own. Whitelisted hosts skip the pool and
 * resolve on the calling thread. Pool failures come up as UnknownHostException subtypes that carry
 * the underlying cause.
 */
package h.d.d.dns;

import android.text.TextUtils;

import app.net.HttpDnsContext;
import app.net.error.DnsExecutionException;
import app.net.error.DnsInterruptedException;
import app.net.error.DnsTimeoutException;
import app.net.executor.ExecutorProvider;
import common.dns.DnsResolver;
import common.dns.DnsResult;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class TimeoutDnsResolver implements DnsResolver {
    DnsResolver fallback;
    private Executor executor;
    /**
     * Default wait of 6000 ms, replaced only by a positive constructor timeout.
     */
    private long timeoutMs = 6000;
    /**
     * A SynchronousQueue holds no tasks, so the pool starts new threads up to maxThreads and the
     * rejection policy handles anything beyond that.
     */
    private BlockingQueue<Runnable> queue = new SynchronousQueue<>();
    private Set<String> whitelist;

    public TimeoutDnsResolver(int coreThreads, int maxThreads, long timeout, Set<String> whitelist, DnsResolver fallback) {
        this.whitelist = whitelist;
        this.fallback = fallback;
        if (this.fallback == null) {
            // A null fallback sends lookups to the platform resolver.
            this.fallback = new SystemDns();
        }
        ExecutorProvider provider = HttpDnsContext.instance().executorProvider();
        if (provider != null) {
            this.executor = provider.executor();
        }
        if (this.executor == null) {
            createExecutor(coreThreads, maxThreads);
        }
        if (timeout > 0) {
            this.timeoutMs = timeout;
        }
    }

    private void createExecutor(int coreThreads, int maxThreads) {
        // Threads above coreThreads end after 30 idle seconds. When all maxThreads are busy,
        // CallerRunsPolicy runs the lookup on the caller, so execute returns only after it
        // finishes and the timed get then returns at once.
        this.executor = new ThreadPoolExecutor(coreThreads, maxThreads, 30, TimeUnit.SECONDS, this.queue, new DnsThreadFactory(this), new ThreadPoolExecutor.CallerRunsPolicy());
    }

    @Override
    public DnsResult resolve(String host) throws UnknownHostException {
        if (TextUtils.isEmpty(host)) {
            throw new UnknownHostException("Empty hostname");
        } else if (this.whitelist != null && this.whitelist.contains(host)) {
            return this.fallback.resolve(host);
        } else {
            try {
                FutureTask<DnsResult> task = new FutureTask<>(new DnsLookupCallable(this, host));
                this.executor.execute(task);
                // On timeout the task is not cancelled; its thread keeps resolving and the result
                // is never read.
                return task.get(this.timeoutMs, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                UnknownHostException reason = new DnsInterruptedException("DNS failed for " + host);
                reason.initCause(e);
                throw reason;
            } catch (ExecutionException e) {
                UnknownHostException reason = new DnsExecutionException("DNS failed for " + host);
                reason.initCause(e);
                throw reason;
            } catch (TimeoutException e) {
                UnknownHostException reason = new DnsTimeoutException("DNS timeout for " + host + " after " + this.timeoutMs + " ms.");
                reason.initCause(e);
                throw reason;
            }
        }
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        return resolve(hostname).addresses();
    }
}
