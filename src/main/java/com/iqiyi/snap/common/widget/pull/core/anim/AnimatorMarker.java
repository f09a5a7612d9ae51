/*
 * Empty marker interface with no methods, implemented by AnimatorFactory.
 */
package com.iqiyi.snap.common.widget.pull.core.anim;

public interface AnimatorMarker {
}
