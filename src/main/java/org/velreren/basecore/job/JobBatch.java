package org.velreren.basecore.job;

import java.util.ArrayList;
import java.util.List;

/**
 * Jobs taken from a queue together.
 */
public class JobBatch {
    private final List<Job> jobs = new ArrayList<>();

    public void add(Job job) {
        jobs.add(job);
    }

    public List<Job> getJobs() {
        return jobs;
    }

    public int size() {
        return jobs.size();
    }

    public boolean isEmpty() {
        return jobs.isEmpty();
    }
}
