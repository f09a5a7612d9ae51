package org.velreren.basecore.job;

/**
 * How many consumer threads the job manager keeps (at least min, at most max), how many waiting jobs
 * per consumer make it start another (load factor), and how long an idle consumer lives (seconds).
 */
public class JobManagerConfig {
    public static boolean DEBUG = false;

    final int minConsumerCount;
    final int maxConsumerCount;
    final int loadFactor;
    final int consumerKeepAlive;

    JobManagerConfig(Builder builder) {
        this.minConsumerCount = builder.minConsumerCount;
        this.maxConsumerCount = Math.max(builder.maxConsumerCount, builder.minConsumerCount);
        this.loadFactor = builder.loadFactor;
        this.consumerKeepAlive = builder.consumerKeepAlive;
    }

    public static class Builder {
        int minConsumerCount = 1;
        int maxConsumerCount = 3;
        int loadFactor = 3;
        int consumerKeepAlive = 15;

        public Builder minConsumerCount(int count) {
            this.minConsumerCount = Math.max(1, count);
            return this;
        }

        public Builder maxConsumerCount(int count) {
            this.maxConsumerCount = count;
            return this;
        }

        public Builder loadFactor(int loadFactor) {
            this.loadFactor = loadFactor;
            return this;
        }

        public Builder consumerKeepAlive(int seconds) {
            this.consumerKeepAlive = seconds;
            return this;
        }

        public Builder enableLog() {
            DEBUG = true;
            return this;
        }

        public JobManagerConfig build() {
            return new JobManagerConfig(this);
        }
    }
}
