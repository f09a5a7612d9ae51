package org.velreren.basecore.listener;

/**
 * Marker of a listener that holds a Context.
 */
public interface ContextListener extends Listener {
}
