package org.velreren.video.qyskin.model;

/**
 * Marker for holders of preset skins.
 */
public interface Persistable {
}
