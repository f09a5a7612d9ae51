/*
 * On API 25 only, replaces the toast's internal handler with a wrapper that catches
 * BadTokenException while messages are handled, so a late toast message logs a stack trace instead
 * of throwing. On other versions the toast is left unchanged.
 */
package auth.util;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import app.passport.settings.ExceptionLogger;

import java.lang.reflect.Field;

/**
 * 解决Android 7.1.1的版本上吐司崩溃问题
 */
class CompatToast extends Toast {
    /**
     * Reflected fields are cached in statics, so the lookups happen once and are shared by every
     * instance.
     */
    private static Field sToastField;
    private static Field sHandlerField;

    public CompatToast(Context context) {
        super(context);
        hookHandler();
    }

    private void hookHandler() {
        // N_MR1 is API level 25.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N_MR1) {
            return;
        }
        try {
            if (sToastField == null) {
                // mTN is a private field of the platform Toast, found by name at runtime; if it is
                // absent, NoSuchFieldException is logged and the toast stays unwrapped.
                sToastField = Toast.class.getDeclaredField("mTN");
                sToastField.setAccessible(true);
            }
            final Object tn = sToastField.get(this);
            if (tn != null) {
                if (sHandlerField == null) {
                    sHandlerField = tn.getClass().getDeclaredField("mHandler");
                    sHandlerField.setAccessible(true);
                }
            }
            if (sHandlerField != null) {
                Handler base = (Handler) sHandlerField.get(tn);
                // The original handler is kept inside the wrapper, and messages are still
                // processed by it.
                sHandlerField.set(tn, new ToastHandlerWrapper(base));
            }
        } catch (NoSuchFieldException e) {
            ExceptionLogger.logError(e);
        } catch (IllegalArgumentException e) {
            ExceptionLogger.logError(e);
        } catch (IllegalAccessException e) {
            ExceptionLogger.logError(e);
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread that
     * creates the toast.
     */
    private static class ToastHandlerWrapper extends Handler {
        private final Handler target;

        ToastHandlerWrapper(Handler target) {
            this.target = target;
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                // The message is passed straight to the target's handleMessage; only
                // BadTokenException is swallowed, and any other exception propagates.
                target.handleMessage(msg);
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
        }
    }
}
