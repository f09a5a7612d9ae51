package org.velreren.basecore.job;

import java.util.Collection;

/**
 * Queue contract; PriorityJobQueue builds one of these per priority.
 */
public interface JobQueue {

    ClipListHost nextJob(Collection<String> excludeTags);

    JobBatch nextBatch(long maxSize, Collection<String> excludeTags);

    boolean removeJob(ClipListHost job);

    JobBatch takeAllByTags(Collection<String> tags);

    boolean containsJob(ClipListHost job);

    int size();
}
