/*
 * Makes sure InitHolder has a task, creating com.iqiyi.passportsdk.PassportInit by reflection when
 * none was set beforehand, and then runs that task through initOnce.
 */
package passport.module;

import org.velreren.basecore.sharedpref.ExceptionUtils;

public final class PassportBootstrap {

    public static volatile boolean initialized;

    public static void init() {
        // Stays true when a task was placed in InitHolder beforehand, which makes initOnce call
        // checkInit. A task created here by reflection sets it to false.
        boolean isRegistered = true;
        if (InitHolder.task == null) {
            InitTask task = null;
            try {
                Class<?> componentClass = Class.forName("com.iqiyi.passportsdk.PassportInit");
                task = (InitTask) componentClass.newInstance();
            } catch (IllegalAccessException | InstantiationException | ClassNotFoundException e) {
                ExceptionUtils.logAndReport(e);
            }
            // Reflection errors are reported but swallowed above, so a null task means the class
            // was absent or unusable. Startup then fails with an exception naming the current
            // thread.
            if (task == null) {
                throw new RuntimeException("can't find com.iqiyi.passportsdk.PassportInit [Thread is] " + Thread.currentThread());
            }

            InitHolder.task = task;
            isRegistered = false;
        }

        initOnce(isRegistered);
    }

    /**
     * Synchronized, so concurrent callers take turns around the initialized check and the task's
     * init.
     */
    public synchronized static void initOnce(boolean registered) {
        if (!initialized) {
            if (registered) {
                checkInit();
            }

            InitHolder.task.init();
        }
    }

    private static void checkInit() {
    }
}
