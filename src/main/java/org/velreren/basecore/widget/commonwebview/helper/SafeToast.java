/*
 * Each constructed toast patches its own internal handler from the constructor. The reflected
 * Field objects are cached in static fields, so each lookup runs at most once per process. Any
 * reflection failure is printed and leaves the stock handler in place.
 */
package org.velreren.basecore.widget.commonwebview.helper;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * On Android 7.1 (API 25) wraps the toast's internal handler so that
 * a BadTokenException is caught and printed instead of crashing.
 */

class SafeToast extends Toast {

    /**
     * Shared across all instances and resolved on the first construction on API 25.
     */
    private static Field tnField;
    private static Field handlerField;

    public SafeToast(Context context) {
        super(context);
        hookHandler();
    }

    private void hookHandler() {

        // On every other API level the toast keeps its stock handler.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N_MR1) {
            return;
        }

        try {
            if (tnField == null) {
                // mTN is private
                tnField = Toast.class.getDeclaredField("mTN");
                tnField.setAccessible(true);
            }

            Object tn = tnField.get(this);

            // The field is looked up on the runtime class of the first non-null mTN and reused for
            // later toasts.
            if (tn != null && handlerField == null) {
                handlerField = tn.getClass().getDeclaredField("mHandler");
                handlerField.setAccessible(true);
            }

            if (handlerField != null) {
                Handler handler = (Handler) handlerField.get(tn);
                // The wrapper keeps the original handler and forwards each message to it, so only
                // the exception handling changes.
                handlerField.set(tn, new SafeHandler(handler));
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private static class SafeHandler extends Handler {
        private final Handler target;

        SafeHandler(Handler target) {
            this.target = target;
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
