package org.velreren.video.qyskin.model;

/**
 * Marker for skin models that map keys to colors, strings and drawables.
 */
public interface Tagged {
}
