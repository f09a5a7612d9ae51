/*
 * Marker interface with no members; implementing it adds no behavior.
 */
package org.velreren.android.pingback.marker;

public interface PingbackMarker {
}
