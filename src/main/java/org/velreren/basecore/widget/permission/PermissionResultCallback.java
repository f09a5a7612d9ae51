package org.velreren.basecore.widget.permission;

/**
 * Hears the answer to a permission request a page made: the permissions asked, what the user
 * granted for each, and the request code the page chose.
 */
public interface PermissionResultCallback {

    void onRequestPermissionsResult(String[] permissions, int[] grantResults, int requestCode);
}
