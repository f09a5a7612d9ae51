/*
 * Declares start and stop, a query for each, and an int lifecycle setter.
 */
package org.velreren.video.module.api;

public interface LifecycleControl {

    void setLifecycle(int lifecycle);

    boolean isStarted();

    void start();

    boolean isStopped();

    void stop();

}
