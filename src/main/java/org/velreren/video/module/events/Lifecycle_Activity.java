/*
 * Holds an Activity weakly, so this object never keeps it alive. Call setActivity first, since the
 * reference starts null; after that, getActivity yields null once the activity is collected.
 */
package org.velreren.video.module.events;

import android.app.Activity;
import android.support.annotation.Keep;

import java.lang.ref.WeakReference;

@Keep
public class Lifecycle_Activity {
    private WeakReference<Activity> mActivityRef = null;

    public Lifecycle_Activity setActivity(Activity activity) {
        mActivityRef = new WeakReference<>(activity);
        return this;
    }

    public Activity getActivity() {
        return mActivityRef.get();
    }
}
