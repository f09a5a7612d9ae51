package org.velreren.basecore.listener;

/**
 * Marker of the objects that base-core hands to a waiting caller.
 */
public interface Listener {
}
