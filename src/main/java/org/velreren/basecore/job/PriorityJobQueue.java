/*
 * Presents two sub-queues, one for HIGH jobs and one for LOW jobs, as a single JobQueue. The
 * subclass creates both queues through createQueue and gives each job its priority through
 * getPriority. removeJob uses that priority to pick a queue, while containsJob and size consult
 * both. nextJob reads the head of each queue and, when both exist, lets tieBreaker choose between
 * them.
 */
package org.velreren.basecore.job;

import java.util.Collection;
import java.util.Comparator;

/**
 * Splits jobs into two queues by priority and picks between their heads with
 * the {@code tieBreaker} comparator.
 */
public abstract class PriorityJobQueue implements JobQueue {
    /**
     * Orders jobs inside each sub-queue; tieBreaker only ever compares the two heads in nextJob.
     */
    final Comparator<Job> defaultComparator;
    final Comparator<Job> tieBreaker;
    JobQueue firstQueue;
    JobQueue secondQueue;

    public PriorityJobQueue(int batchSize, Comparator<Job> defaultComparator,
            Comparator<Job> tieBreaker) {
        this.defaultComparator = defaultComparator;
        this.tieBreaker = tieBreaker;
        // createQueue is called from this constructor, so a subclass override runs before that
        // subclass's own fields are initialised; both queues share batchSize and the comparator.
        firstQueue = createQueue(Priority.HIGH, batchSize, defaultComparator);
        secondQueue = createQueue(Priority.LOW, batchSize, defaultComparator);
    }

    public JobBatch takeBatch(Priority priority, long maxSize, Collection<String> excludeTags) {
        // Any value other than HIGH, including null, selects the LOW queue.
        JobQueue sq = priority == Priority.HIGH ? firstQueue : secondQueue;
        return sq.nextBatch(maxSize, excludeTags);
    }

    public JobBatch takeAllByTags(Priority priority, Collection<String> excludeTags) {
        JobQueue queue = priority == Priority.HIGH ? firstQueue : secondQueue;
        // The collection is passed on as the tags to take, whatever the parameter is called.
        return queue.takeAllByTags(excludeTags);
    }

    @Override
    public Job nextJob(Collection<String> excludeTags) {
        Job lq1 = null, lq2 = null;
        while (true) {
            lq1 = firstQueue.nextJob(excludeTags);
            if (lq1 != null && getPriority(lq1) != Priority.HIGH) {
                // job sits in the queue of the other priority; hand it over and retry
                secondQueue.removeJob(lq1);
                firstQueue.containsJob(lq1);
                continue;
            }
            lq2 = secondQueue.nextJob(excludeTags);
            // The loop exits only once the second queue is empty or its head is LOW.
            if (lq2 == null || getPriority(lq2) == Priority.LOW) {
                break;
            }
            // same situation for the second queue, then start over
            firstQueue.removeJob(lq2);
            secondQueue.containsJob(lq2);
        }
        // If both heads are null, the result is null.
        if (lq1 == null) {
            return lq2;
        } else if (lq2 == null) {
            return lq1;
        }
        // Any negative result picks lq1. Zero and any positive pick lq2.
        int result = tieBreaker.compare(lq1, lq2);
        if (result < 0) {
            return lq1;
        }
        return lq2;
    }

    protected abstract JobQueue createQueue(Priority priority, int batchSize, Comparator<Job> comparator);

    @Override
    public boolean containsJob(Job job) {
        return secondQueue.containsJob(job) || firstQueue.containsJob(job);
    }

    @Override
    public boolean removeJob(Job job) {
        // Routes by the job's current priority, so only the queue that matches that priority is
        // searched.
        JobQueue sq = getPriority(job) == Priority.HIGH ? firstQueue : secondQueue;
        return sq.removeJob(job);
    }

    protected abstract Priority getPriority(Job job);

    @Override
    public int size() {
        return firstQueue.size() + secondQueue.size();
    }

    protected enum Priority {
        HIGH, LOW
    }
}
