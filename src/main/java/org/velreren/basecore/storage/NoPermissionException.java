/*
 * Checked exception for a missing system permission; the message constructor puts PREFIX_TAG in
 * front of the detail.
 */
package org.velreren.basecore.storage;

public class NoPermissionException extends Exception {
	private static String PREFIX_TAG = "No System Permission: ";

	public NoPermissionException() {
		super();
	}
	
	public NoPermissionException(String detailMessage) {
		super(PREFIX_TAG + detailMessage);
	}
}
