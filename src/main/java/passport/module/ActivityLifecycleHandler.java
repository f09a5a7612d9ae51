package passport.module;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the started activities of the app: the first one started tells the watcher's listener
 * that the app came to the foreground, the last one stopped that it went to the background.
 */
class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {
    final ActivityWatcher watcher;
    private int started;

    ActivityLifecycleHandler(ActivityWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0 && watcher.activityListener != null) {
            watcher.activityListener.onForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started > 0 && --started == 0 && watcher.activityListener != null) {
            watcher.activityListener.onBackground();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
