package org.velreren.basecore.widget.ptr.internal;

/**
 * Marker interface without members.
 */
public interface PtrUIMarker {
}
