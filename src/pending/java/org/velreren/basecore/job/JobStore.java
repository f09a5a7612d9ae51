package org.velreren.basecore.job;

import java.util.Collection;

/**
 * Store contract for jobs; every lookup is split by whether a network is required.
 */
public interface JobStore {

    long insertJob(ClipListHost job);

    ClipListHost findJobByTags(boolean requireNetwork, Collection<String> tags);

    void deleteJob(ClipListHost job);

    int count();

    int countJobsByTags(boolean requireNetwork, Collection<String> tags);

    long getJobTimestamp(ClipListHost job);

    Long getLastTimestamp(boolean requireNetwork);
}
