package org.velreren.basecore.widget.ptr.internal;

/**
 * Marks an adapter that a pull-to-refresh layout can take as its content's adapter.
 */
public interface PtrAdapter {
}
