/*
 * Declares an empty interface with no members for types to implement.
 */
package org.velreren.video.qyskin.model;

public interface Renderable {
}
