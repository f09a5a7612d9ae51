package org.velreren.video.module.v2;

/**
 * Settings of the module manager, filled by MMInitializer before any manager starts.
 */
public class ModuleConfig {
    /** Initial size of the module registries. */
    public static final int CAPACITY = 32;
    /** When set, asking for a module that nobody registered throws instead of giving an empty one. */
    public static boolean DEBUG = false;

    public static int initCapacity = CAPACITY;
    public static boolean failFast;
    public static boolean initialized;
    public static boolean syncRegister;
}
