package passport.core;

/**
 * Lifecycle hooks that the host invokes in create, resume and pause order.
 */
public interface LifecycleCallback {
    void onCreate();

    void onResume();

    void onPause();
}
