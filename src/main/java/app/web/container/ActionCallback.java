/*
 * Single no-argument callback invoked when an action fires.
 */
package app.web.container;

public interface ActionCallback {

    void onAction();

}
