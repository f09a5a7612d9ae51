/*
 * Holds at most one static listener, and fireListener does nothing while it is null.
 */
package passport.http;

public class CallbackRegistry {
    private static Listener listener;

    public static void fireListener() {
        if (listener != null) {
            listener.onEvent();
        }
    }

    public interface Listener {
        void onEvent();
    }
}
