/*
 * Contract for a job queue: take the next job or a batch while skipping excluded tags, remove a
 * job, test membership and count.
 */
package org.velreren.basecore.job;

import java.util.Collection;

public interface JobQueue {

    Job nextJob(Collection<String> excludeTags);

    JobBatch nextBatch(long maxSize, Collection<String> excludeTags);

    boolean removeJob(Job job);

    JobBatch takeAllByTags(Collection<String> tags);

    boolean containsJob(Job job);

    int size();
}
