/*
 * Supplies the hook ImageLoader runs before each operation, falling back to a shared no-op
 * listener while none is set.
 */
package org.velreren.basecore.image;

public class InitListenerHolder {

    private static final InitListener defaultListener = new NoopInitListener();

    private static InitListener listener;

    public static InitListener getInitListener() {
        return listener == null ? defaultListener : listener;
    }

    public interface InitListener {
        void onInit();
    }

}
