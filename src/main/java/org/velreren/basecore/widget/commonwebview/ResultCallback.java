/*
 * Callback told whether a permission is held; it returns a boolean result.
 */
package org.velreren.basecore.widget.commonwebview;

public interface ResultCallback {
	boolean onResult(boolean hasPermission);
}
