/*
 * Empty marker interface with no methods; FloatingDecoration implements it.
 */
package com.iqiyi.snap.common.widget.recyclerview;

public interface FloatingMarker {
}
