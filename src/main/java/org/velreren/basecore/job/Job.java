package org.velreren.basecore.job;

/**
 * A unit of background work for the job manager: its name and tag, priority (higher runs first),
 * delay before it runs, and the execute id of the jobs it must run one after another with.
 */
public abstract class Job {
    private long id;
    private String jobName;
    private String tag;
    private int priority = 1;
    private long delay;
    private String executeId;
    private boolean persistent;
    private boolean requireNetwork;

    /** The work itself, run on a consumer thread of the job manager. */
    public abstract void onRun() throws Throwable;

    public long getId() {
        return id;
    }

    void setId(long id) {
        this.id = id;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public void setName(String name) {
        this.jobName = name;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public long getDelay() {
        return delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public String getExecuteId() {
        return executeId;
    }

    public void setExecuteId(String executeId) {
        this.executeId = executeId;
    }

    public boolean isPersistent() {
        return persistent;
    }

    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }

    public boolean isRequireNetwork() {
        return requireNetwork;
    }

    /** Hands the job to the job manager. */
    public long build() {
        return JobManagerHelper.addJob(this);
    }
}
