/*
 * Toast subclass whose constructor patches the toast's private handler through reflection. The
 * Field objects are looked up once, cached in static fields and reused by every later instance.
 */
package org.velreren.basecore.widget;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

class ToastCompat extends Toast {

    private static Field toastTnField;
    private static Field toastHandlerField;

    public ToastCompat(Context context) {
        super(context);
        hookHandler();
    }

    // On API 25 wraps the toast's internal handler so a BadTokenException does not crash the app.
    private void hookHandler() {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N_MR1) {
            return;
        }
        // A missing field or denied access is only printed, leaving the toast with its original
        // handler.
        try {
            if (toastTnField == null) {
                toastTnField = Toast.class.getDeclaredField("mTN");
                toastTnField.setAccessible(true);
            }
            Object tn = toastTnField.get(this);
            if (tn != null) {
                if (toastHandlerField == null) {
                    toastHandlerField = tn.getClass().getDeclaredField("mHandler");
                    toastHandlerField.setAccessible(true);
                }
            }
            if (toastHandlerField != null) {
                Handler handler = (Handler) toastHandlerField.get(tn);
                toastHandlerField.set(tn, new SafeToastHandler(handler));
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * creating the toast; it calls the original handler's handleMessage directly, and any
     * exception other than BadTokenException still propagates.
     */
    private static class SafeToastHandler extends Handler {
        private final Handler target;

        SafeToastHandler(Handler handler) {
            target = handler;
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                target.handleMessage(msg);
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
        }
    }
}
