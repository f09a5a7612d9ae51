package com.iqiyi.daemonservice.config;

/**
 * The two processes that keep each other alive: the persistent one (the push service) and the
 * daemon. Each names its process, its service and the receiver that wakes it.
 */
public class DaemonConfigurations {

    public final DaemonConfiguration persistentConfig;
    public final DaemonConfiguration daemonConfig;

    public DaemonConfigurations(DaemonConfiguration persistentConfig, DaemonConfiguration daemonConfig) {
        this.persistentConfig = persistentConfig;
        this.daemonConfig = daemonConfig;
    }

    public static class DaemonConfiguration {
        public final String processName;
        public final String serviceName;
        public final String receiverName;

        public DaemonConfiguration(String processName, String serviceName, String receiverName) {
            this.processName = processName;
            this.serviceName = serviceName;
            this.receiverName = receiverName;
        }
    }
}
