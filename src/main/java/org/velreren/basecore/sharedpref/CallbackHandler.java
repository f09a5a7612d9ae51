/*
 * Handles messages on the given Looper for one SharedPrefWrapper: code 1 makes the wrapper save
 * with true, and code 2 sends the key in msg.obj to each listener registered for it in
 * wrapper.listeners; other codes are ignored.
 */
package org.velreren.basecore.sharedpref;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class CallbackHandler extends Handler {
    final SharedPrefWrapper wrapper;

    CallbackHandler(SharedPrefWrapper wrapper, Looper looper) {
        super(looper);
        this.wrapper = wrapper;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                wrapper.save(true);
                break;
            case 2:
                // Notify every listener registered for the changed key
                for (SharedPrefWrapper.KeyChangeListener callback : wrapper.listeners.get(msg.obj)) {
                    // msg.obj must be the same key object used in the listeners map, and each
                    // callback gets its toString form.
                    callback.onKeyChanged(msg.obj.toString());
                }
        }

    }
}
