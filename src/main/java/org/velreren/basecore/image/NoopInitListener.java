/*
 * Init hook that does nothing; it is the default returned while no listener is set.
 */
package org.velreren.basecore.image;

final class NoopInitListener implements InitListenerHolder.InitListener {
    @Override
    public void onInit() {
    }
}
