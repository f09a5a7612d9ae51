package org.velreren.basecore.eventbus;

/**
 * Called under EventBusHelper's lock, just before the EventBus is first built.
 */
public interface InitCallback {
    /**
     * when
     * {@link org.greenrobot.eventbus.EventBus} was not instantiate,it will be invoked.
     */
    void onInit();
}
