package org.velreren.video.module;

import android.content.Context;
import android.support.annotation.Keep;

/**
 * Registers the event subscribers of the app's modules, like GlobalModuleAutoRegister does for
 * the modules. None of this app's modules subscribes to events through it.
 */
@Keep
public class GlobalSubscriberAutoRegister {

    public static void registerSubscribers(Context context, String selfProcessName) {
    }
}
