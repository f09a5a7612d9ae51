/*
 * Holds one lazily created EventBus for the process behind a lazily created singleton helper. The
 * first getEventBus call runs the init callback, feeds every collected subscriber index into the
 * builder and builds the bus; later calls reuse that bus. register and unregister consult
 * isRegistered first, so registering or unregistering the same object twice is skipped. All three
 * methods print and swallow exceptions from the bus.
 */
package org.velreren.basecore.eventbus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;
import org.greenrobot.eventbus.Logger;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

/**
 * A helper for manage {@link EventBus}
 */
public class EventBusHelper {
    /**
     * Marked volatile so the double-checked lock in getInstance never hands out a partly
     * constructed helper.
     */
    private static volatile EventBusHelper instance;

    private final Logger logger;
    /**
     * Configured once in the constructor with no-subscriber logging turned off. It is read only
     * inside the first build, so changes made after that have no effect on the bus.
     */
    private EventBusBuilder builder;
    private volatile EventBus eventBus;
    private Map<String, SubscriberInfoIndex> subscriberIndexes;

    private InitCallback initCallback;

    private EventBusHelper() {
        builder = EventBus.builder();
        builder.logNoSubscriberMessages(false);
        subscriberIndexes = new ConcurrentHashMap<>(50);
        this.logger = new Logger.AndroidLogger("EventBus");
    }

    public static EventBusHelper getInstance() {
        if (instance == null) {
            synchronized (EventBusHelper.class) {
                if (instance == null) {
                    instance = new EventBusHelper();
                }
            }
        }
        return instance;
    }


    /**
     * 调用该方法获取单例的 {@link EventBus}
     * @return singleton EventBus
     */
    public EventBus getEventBus() {
        // Double-checked: the outer test skips locking once the bus exists, and the inner test
        // stops a thread that waited on the lock from building a second bus.
        if (eventBus == null) {
            synchronized (this) {
                if (eventBus == null) {
                    //First step is make sure all index had set,so invoke the initCallback first
                    if (initCallback != null)
                        initCallback.onInit();

                    //Set all the subscriber index
                    for(SubscriberInfoIndex subscriber : subscriberIndexes.values()) {
                        builder.addIndex(subscriber);
                    }

                    if (subscriberIndexes.isEmpty())
                        logger.log(Level.WARNING, "Could not add subscribe index, index size is 0");

                    //init eventBus
                    eventBus = builder.build();
                }
            }
        }
        return eventBus;
    }

    public boolean isRegistered(Object subscriber) {
        // A null subscriber counts as registered, so register and unregister both ignore it. If
        // the bus throws, the result stays true.
        if (subscriber == null)
            return true;

        boolean isRegistered = true;
        try {
            isRegistered = getEventBus().isRegistered(subscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isRegistered;
    }
    /**
     * Convenience method to {@link EventBus#register(Object)}
     */
    public void register(Object subscriber) {
       if (subscriber == null || isRegistered(subscriber))
           return;

        try {
            getEventBus().register(subscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Convenience method to {@link EventBus#unregister(Object)}
     */
    public void unregister(Object subscriber) {
        if (subscriber == null || !isRegistered(subscriber))
            return;

        try {
            getEventBus().unregister(subscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
