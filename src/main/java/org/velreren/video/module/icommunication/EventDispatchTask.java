/*
 * Delivers one event to one subscribing module on whichever thread runs it; ModuleManager posts it
 * to the main thread. It builds a fresh bean of the subscriber's registered class, attaches the
 * event argument and sends the bean to the module.
 */
package org.velreren.video.module.icommunication;

import android.os.Parcelable;

import java.lang.reflect.Constructor;
import java.util.Map;

/**
 * 事件分发task
 */
class EventDispatchTask implements Runnable {
    final ModuleManager manager;
    final Map.Entry entry;
    final int eventType;
    final Parcelable parcelable;
    final ICommunication module;

    EventDispatchTask(ModuleManager manager, Map.Entry entry, int eventType,
                      Parcelable parcelable, ICommunication module) {
        this.manager = manager;
        this.entry = entry;
        this.eventType = eventType;
        this.parcelable = parcelable;
        this.module = module;
    }

    @Override
    public void run() {
        Class<? extends ModuleBean> clazz = (Class<? extends ModuleBean>) entry.getValue();
        try {
            Constructor<? extends ModuleBean> constructor =
                    clazz.getDeclaredConstructor(int.class);
            constructor.setAccessible(true);
            // For example, event 3 gives 0xc00003, so getAction() is 3 and getFlags() is 0xc00000.
            // FingerPrintExBean keeps this value unchanged because its high bits are already set.
            int action = eventType | 0xc00000;
            ModuleBean params = constructor.newInstance(action);
            params.setEventData(parcelable);
            module.sendDataToModule(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
