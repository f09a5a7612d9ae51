/*
 * Keeps one device id and session record that is created in the main process and shared with other
 * processes. toBundle calls ensureSession lazily. In the main process, ensureSession generates the
 * id if it is empty, stamps the creation time, resets the sequence and saves everything through
 * GlobalVariableUtils. In other processes, it loads the saved values once and registers a
 * ContentObserver on the global-variable provider URI. sessionInitialized becomes non-null once
 * setup finishes, and from then on ensureSession returns at once.
 */
package org.velreren.android.pingback.session;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.velreren.android.pingback.app.ContextHolder;
import org.velreren.android.pingback.internal.global.GlobalVariableProvider;
import org.velreren.android.pingback.internal.global.GlobalVariableUtils;
import org.velreren.android.pingback.log.PingbackLog;
import org.velreren.android.pingback.process.ProcessUtils;

public class SessionManager {
    private static String deviceId = "";
    private static long sessionCreateTime = -1L;
    private static int sessionSeq = 0;
    private static long sidUpdateTime = -1L;
    private static String sessionId;

    /**
     * Only its nullness matters. It is volatile so the unlocked checks see the assignment made
     * under the lock.
     */
    private static volatile Object sessionInitialized;

    private static ContentObserver sessionObserver;

    private SessionManager() {
        // inaccessable
    }

    /**
     * If no application context is available yet, ensureSession does nothing and the bundle
     * carries the fields' initial values.
     */
    public static Bundle toBundle() {
        ensureSession();
        Bundle info = new Bundle();
        info.putString("de", deviceId);
        info.putLong("citime", sessionCreateTime);
        info.putInt("session_seq", sessionSeq);
        info.putLong("sid_update_time", sidUpdateTime);
        return info;
    }

    private static void registerObserver(Context context) {
        // Only non-main processes register an observer. The null check repeats under the lock so
        // that just one observer is created.
        if (sessionObserver != null || ProcessUtils.isMainProcess(context)) {
            return;
        }

        synchronized (IdGenerator.class) {
            if (sessionObserver != null) {
                return;
            }
            // The observer's callbacks run on the main looper. The field is set before
            // registering, so after a logged SecurityException later calls return early and
            // registration is not retried.
            sessionObserver = new SessionObserver(new Handler(Looper.getMainLooper()), context);
            try {
                context.getContentResolver().registerContentObserver(GlobalVariableProvider.getUri(context), false, sessionObserver);
            } catch (SecurityException e) {
                if (PingbackLog.isDebugEnabled()) {
                    throw e;
                }
                PingbackLog.error("PingbackManager.SessionManager", e);
            }
        }

    }

    private static void ensureSession() {
        if (sessionInitialized != null) {
            return;
        }

        Context context = ContextHolder.getAppContext();
        if (context == null) {
            return;
        }
        // Set only by the thread that performs initialization, so exactly one caller saves. The
        // save runs outside the lock.
        boolean savePending = false;
        if (ProcessUtils.isMainProcess(context)) {
            if (sessionInitialized == null) {
                synchronized (SessionManager.class) {
                    if (sessionInitialized == null) {
                        if (TextUtils.isEmpty(deviceId)) {
                            deviceId = IdGenerator.generateId();
                        }
                        sessionCreateTime = System.currentTimeMillis();
                        sidUpdateTime = sessionCreateTime;
                        sessionSeq = 0;
                        // Assigned after the fields, so the volatile write makes them visible to
                        // any thread that sees this non-null without locking.
                        sessionInitialized = new Object();
                        savePending = true;
                    }
                }
            }
            if (savePending) {
                GlobalVariableUtils.save(context);
            }

            PingbackLog.info("PingbackManager.SessionManager", "Generated new session data, de: ", deviceId, ", citime: ", sessionCreateTime, ", session seq: ", sessionSeq);
            return;
        }

        // Other processes read the session data shared by the main process.
        registerObserver(context);

        if (sessionInitialized == null) {
            synchronized (SessionManager.class) {
                if (sessionInitialized == null) {
                    // A null bundle leaves the fields untouched, but the session is still marked
                    // initialized, so the load is not retried.
                    restore(GlobalVariableUtils.load(context));
                    sessionInitialized = new Object();
                }
            }
        }
    }

    /**
     * Missing keys read back with Bundle's defaults: null for de and 0 for the numeric fields.
     */
    static void restore(Bundle variables) {
        if (variables != null) {
            deviceId = variables.getString("de");
            sessionCreateTime = variables.getLong("citime");
            sessionSeq = variables.getInt("session_seq");
            sidUpdateTime = variables.getLong("sid_update_time");
            updateSessionId();
        }
    }

    private static void updateSessionId() {
        // The result is the device id, a dot and the sequence, so device "abc" with sequence 2
        // gives "abc.2". Only restore rebuilds it.
        sessionId = deviceId + "." + sessionSeq;
    }
}
