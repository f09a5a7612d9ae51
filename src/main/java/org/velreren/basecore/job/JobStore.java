/*
 * Contract for job storage keyed by network requirement and tags: insert, find, delete and count
 * jobs, and read their timestamps.
 */
package org.velreren.basecore.job;

import java.util.Collection;

public interface JobStore {

    long insertJob(Job job);

    Job findJobByTags(boolean requireNetwork, Collection<String> tags);

    void deleteJob(Job job);

    int count();

    int countJobsByTags(boolean requireNetwork, Collection<String> tags);

    long getJobTimestamp(Job job);

    Long getLastTimestamp(boolean requireNetwork);
}
