/*
 * Two-hook lifecycle callback: one hook runs on resume and one at the end.
 */
package app.web.container;

public interface LifecycleListener {


    void onResume();

    void onEnd();

}
