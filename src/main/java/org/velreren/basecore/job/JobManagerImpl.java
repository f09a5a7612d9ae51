package org.velreren.basecore.job;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Runs jobs on a pool of consumer threads, higher priority first and in order of arrival among equals.
 * A delayed job waits on a timer before it is queued; jobs that share an execute id run one after
 * another.
 */
public class JobManagerImpl {
    private final AtomicLong ids = new AtomicLong();
    private final ThreadPoolExecutor consumers;
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    private final Map<String, ArrayDeque<Job>> serial = new HashMap<>();

    public JobManagerImpl(JobManagerConfig config) {
        consumers = new ThreadPoolExecutor(config.maxConsumerCount, config.maxConsumerCount,
                config.consumerKeepAlive, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>());
        consumers.allowCoreThreadTimeOut(true);
    }

    /** Queues the job and returns its id. */
    public long addJob(final Job job) {
        job.setId(ids.incrementAndGet());
        JobLogger.logFormat("addJob %s priority %d delay %d", job.getJobName(), job.getPriority(), job.getDelay());
        if (job.getDelay() > 0) {
            timer.schedule(new Runnable() {
                @Override
                public void run() {
                    enqueue(job);
                }
            }, job.getDelay(), TimeUnit.MILLISECONDS);
        } else {
            enqueue(job);
        }
        return job.getId();
    }

    private void enqueue(Job job) {
        String executeId = job.getExecuteId();
        if (executeId != null && !executeId.isEmpty()) {
            synchronized (serial) {
                ArrayDeque<Job> waiting = serial.get(executeId);
                if (waiting != null) {
                    waiting.add(job);
                    return;
                }
                serial.put(executeId, new ArrayDeque<Job>());
            }
        }
        consumers.execute(new Consumer(job));
    }

    /** After a job of an execute id ends, the next one of that id is queued. */
    private void next(String executeId) {
        Job job;
        synchronized (serial) {
            ArrayDeque<Job> waiting = serial.get(executeId);
            job = waiting == null ? null : waiting.poll();
            if (job == null) {
                serial.remove(executeId);
                return;
            }
        }
        consumers.execute(new Consumer(job));
    }

    private class Consumer implements Runnable, Comparable<Consumer> {
        final Job job;

        Consumer(Job job) {
            this.job = job;
        }

        @Override
        public void run() {
            try {
                job.onRun();
            } catch (Throwable t) {
                JobLogger.logFormatWithThrowable(t, "job %s failed", job.getJobName());
            } finally {
                String executeId = job.getExecuteId();
                if (executeId != null && !executeId.isEmpty()) {
                    next(executeId);
                }
            }
        }

        @Override
        public int compareTo(Consumer other) {
            if (job.getPriority() != other.job.getPriority()) {
                return other.job.getPriority() > job.getPriority() ? 1 : -1;
            }
            return Long.compare(job.getId(), other.job.getId());
        }
    }
}
