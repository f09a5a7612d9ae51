/*
 * Keeps an ordered list of weak references to live BaseActivity instances and passes lifecycle
 * events on to registered listeners. Foreground and background are inferred from pause and resume:
 * a pause schedules PendingBackgroundCheck 500 ms later on the main looper, and a resume cancels
 * it, so moving between activities does not report background. The first resume ever, and the
 * first after background, reports foreground. The host of a resumed SchemeActivity's URI is saved
 * as the last page.
 */
package com.iqiyi.snap.common.activity;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ActivityMonitor {

    /**
     * Held in a Set, so adding an equal listener again has no effect.
     */
    protected Set<ActivityListener> listeners = new HashSet<ActivityListener>();
    /**
     * Entries are in creation order with the newest last; the weak references mean an entry never
     * keeps an activity alive.
     */
    protected List<WeakReference<BaseActivity>> activityStack = new ArrayList<WeakReference<BaseActivity>>();

    /**
     * Starts false, so the very first resume counts as becoming foreground. PendingBackgroundCheck
     * reads and writes this field and isPaused directly.
     */
    boolean isVisible = false;
    boolean isPaused = true;

    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable backgroundTask = new PendingBackgroundCheck(this);

    /**
     * Skips a finishing top activity in favour of the one below it: stack [A, B] with B finishing
     * returns A. A single finishing entry is still returned, and a collected referent gives null.
     */
    public synchronized BaseActivity getTopActivity() {
        if (activityStack.size() > 0) {
            BaseActivity result = activityStack.get(activityStack.size() - 1).get();
            if (result != null && result.isFinishing()) {
                if (activityStack.size() > 1) {
                    return activityStack.get(activityStack.size() - 2).get();
                } else {
                    return result;
                }
            } else {
                return result;
            }
        }
        return null;
    }

    public void addListener(ActivityListener l) {
        synchronized (this) {
            if (l != null) {
                listeners.add(l);
            }
        }
    }

    /**
     * Identity comparison, so it is true for a null argument when no top activity is found.
     */
    public boolean isTopActivity(BaseActivity activity) {
        return activity == getTopActivity();
    }

    /**
     * Returns the host saved by onActivityResumed, or an empty string if none has been saved.
     */
    public String getLastPage() {
        return SnapApplication.getInstance().getPreferences().getString(ActivityMonitor.PrefKey_LastPage, "");
    }

    public void removeListener(ActivityListener l) {
        synchronized (this) {
            if (l != null) {
                listeners.remove(l);
            }
        }
    }

    public void onActivityCreated(BaseActivity activity) {
        synchronized (this) {
            Logger.logDebug(TAG, "onCreate : " + activity.getPageName());
            activityStack.add(new WeakReference<BaseActivity>(activity));
            // Listeners are called while this monitor's lock is held. Iterating a copy means a
            // listener can add or remove listeners during its callback without disturbing the
            // loop.
            List<ActivityListener> toNotify = new ArrayList<ActivityListener>();
            synchronized (this) {
                toNotify.addAll(listeners);
            }
            for (ActivityListener l : toNotify) {
                l.onActivityCreated(activity);
            }

        }
    }

    protected void notifyBecameBackground() {
        Logger.logDebug(TAG, "onBecameBackground");
        List<ActivityListener> toNotify = new ArrayList<ActivityListener>();
        synchronized (this) {
            toNotify.addAll(listeners);
        }
        for (ActivityListener l : toNotify) {
            l.onBecameBackground();
        }
    }


    public void onActivityDestroyed(BaseActivity activity) {
        synchronized (this) {
            Logger.logDebug(TAG, "onDestroy : " + activity.getPageName());
            // Removes only the first entry whose referent is this activity; entries whose referent
            // has been collected compare false.
            for (int i = 0; i < activityStack.size(); i++) {
                if (activity.equals(activityStack.get(i).get())) {
                    activityStack.remove(i);
                    break;
                }
            }
            List<ActivityListener> toNotify = new ArrayList<ActivityListener>();
            synchronized (this) {
                toNotify.addAll(listeners);
            }
            for (ActivityListener l : toNotify) {
                l.onActivityDestroyed(activity);
            }
        }
    }

    protected void notifyBecameForeground() {

        Logger.logDebug(TAG, "onBecameForeground");

        List<ActivityListener> toNotify = new ArrayList<ActivityListener>();
        synchronized (this) {
            toNotify.addAll(listeners);
        }
        for (ActivityListener l : toNotify) {
            l.onBecameForeground();
        }

    }

    public void onActivityPaused(BaseActivity activity) {
        synchronized (this) {
            Logger.logDebug(TAG, "onPause : " + activity.getPageName());
            isPaused = true;
            activity.getBaseFragment();

            // report background only if no activity resumes within 500 ms
            handler.removeCallbacks(backgroundTask);
            // Example: A pauses at t=0 and B resumes at t=100 ms. B's resume cancels this check,
            // so no background event fires.
            handler.postDelayed(backgroundTask, 500);

            List<ActivityListener> toNotify = new ArrayList<ActivityListener>();
            synchronized (this) {
                toNotify.addAll(listeners);
            }
            for (ActivityListener l : toNotify) {
                l.onActivityPaused(activity);
            }
        }
    }

    public void onActivityResumed(BaseActivity activity) {
        synchronized (this) {
            Logger.logDebug(TAG, "onResume : " + activity.getPageName());
            isPaused = false;
            // Captured before isVisible is set, so the foreground transition is reported exactly
            // once.
            boolean wasBackground = !isVisible;

            isVisible = true;

            // Cancels any background check still pending from the preceding pause.
            handler.removeCallbacks(backgroundTask);

            List<ActivityListener> toNotify = new ArrayList<ActivityListener>();
            synchronized (this) {
                toNotify.addAll(listeners);
            }
            for (ActivityListener l : toNotify) {
                l.onActivityResumed(activity);
            }
            // Foreground is announced after the per-activity onActivityResumed callbacks.
            if (wasBackground) {
                notifyBecameForeground();
            }

            if(activity instanceof SchemeActivity){
                Uri last = ((SchemeActivity)activity).getSchemeUri();
                if(last!=null){
                    // Only the URI's host is stored, and apply writes it asynchronously.
                    SnapApplication.getInstance().getPreferences().edit().putString(ActivityMonitor.PrefKey_LastPage,
                            last.getHost()).apply();
                }
            }
        }
    }

    public synchronized void onActivityStarted(BaseActivity activity) {
        Logger.logDebug(TAG, "onStart : " + activity.getPageName());
    }

    public synchronized void onActivityStopped(BaseActivity activity) {
        Logger.logDebug(TAG, "onStop : " + activity.getPageName());
    }

    /**
     * Every callback has an empty default body, so subclasses override only the events they need.
     */
    public abstract static class ActivityListener {
        public void onBecameBackground() {
        }

        public void onActivityCreated(BaseActivity activity) {
        }

        public void onBecameForeground() {
        }

        public void onActivityDestroyed(BaseActivity activity) {
        }

        public void onActivityPaused(BaseActivity activity) {
        }

        public void onActivityResumed(BaseActivity activity) {
        }
    }

    private static final String PrefKey_LastPage = "ActivityMonitor_PrefKey_LastPage";
    private static final String TAG = "ActivityMonitor";
}
