/*
 * Translates callbacks in both directions for Cable. ModuleManager.initCable installs it as
 * Cable's callback translator.
 */
package org.velreren.video.module.v2;

import com.iqiyi.cable.Cable;
import com.iqiyi.cable.CableCallback;

import org.velreren.video.module.icommunication.Callback;

final class CallbackConverter implements Cable.CallbackTranslator {

    @Override
    public CableCallback toCableCallback(Object callback) {

        // Anything that is not a module-layer Callback, including null, yields null rather than a
        // wrapper.
        if ((callback instanceof Callback)) {
            final Callback ourCallback = (Callback) callback;
            return new CableSuccessCallback(this, ourCallback);
        }
        return null;
    }

    @Override
    public Callback fromCableCallback(CableCallback cableCallback) {
        return new CallbackAdapter(this, cableCallback);
    }
}
