// Stand-in for the "event metro" singleton (shrunk name m) that the app's own build of EventBus
// carried beside org.greenrobot.eventbus.EventBus; the served EventBus 3.1.1 lacks it. Events go
// to the default EventBus, and the activity lifecycle is posted there as Lifecycle_Activity.
package org.greenrobot.eventbus;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.velreren.video.module.events.Lifecycle_Activity;
import org.velreren.video.module.icommunication.ICommunication;

public class m {
    private static final m INSTANCE = new m();

    private String splashActivity;
    private String mainActivity;

    public static m a() {
        return INSTANCE;
    }

    /** Installs the default bus with the subscriber index, unless a default bus already runs. */
    public void a(SubscriberInfoIndex index) {
        try {
            EventBus.builder().addIndex(index).installDefaultEventBus();
        } catch (EventBusException e) {
            // the default bus was made before; it looks subscribers up by reflection
        }
    }

    /** The splash and main activities, whose lifecycle starts and ends the app's session. */
    public void a(String splashActivity, String mainActivity) {
        this.splashActivity = splashActivity;
        this.mainActivity = mainActivity;
    }

    public void a(Object event) {
        EventBus.getDefault().post(event);
    }

    /** Registers a module that subscribes to events; one without @Subscribe methods is skipped. */
    public void a(ICommunication subscriber) {
        EventBus bus = EventBus.getDefault();
        if (subscriber == null || bus.isRegistered(subscriber)) {
            return;
        }
        try {
            bus.register(subscriber);
        } catch (EventBusException e) {
            // nothing to deliver to it
        }
    }

    public void a(Application application) {
        a(application, null);
    }

    /** Posts a Lifecycle_Activity when an activity is created, and hands every call on to proxy. */
    public void a(Application application, final Application.ActivityLifecycleCallbacks proxy) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                EventBus.getDefault().post(new Lifecycle_Activity().setActivity(activity));
                if (proxy != null) {
                    proxy.onActivityCreated(activity, savedInstanceState);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (proxy != null) {
                    proxy.onActivityStarted(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (proxy != null) {
                    proxy.onActivityResumed(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (proxy != null) {
                    proxy.onActivityPaused(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (proxy != null) {
                    proxy.onActivityStopped(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                if (proxy != null) {
                    proxy.onActivitySaveInstanceState(activity, outState);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (proxy != null) {
                    proxy.onActivityDestroyed(activity);
                }
            }
        });
    }
}
