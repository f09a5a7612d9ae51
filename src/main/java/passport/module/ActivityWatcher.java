/*
 * A single, eagerly created watcher owns one ActivityLifecycleHandler, built with a reference back
 * to the watcher. register attaches that handler to an Application along with a listener for
 * foreground and background events.
 */
package passport.module;

import android.app.Application;

public class ActivityWatcher {
    private static final ActivityWatcher instance = new ActivityWatcher();
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    ActivityListener activityListener;

    private ActivityWatcher() {
        lifecycleCallbacks = new ActivityLifecycleHandler(this);
    }

    public static ActivityWatcher getInstance() {
        return instance;
    }

    public void register(Application application, ActivityListener activityListener) {
        // The listener is stored before the callbacks are registered, so it is already set when
        // the application starts delivering lifecycle events.
        this.activityListener = activityListener;
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public interface ActivityListener {

        void onForeground();

        void onBackground();
    }
}
