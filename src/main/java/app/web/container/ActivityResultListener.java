/*
 * Receives forwarded activity results and runtime permission results, each with its request code.
 */
package app.web.container;

import android.content.Intent;

public interface ActivityResultListener {

    void handleActivityResult(int requestCode, int resultCode, Intent data);
    void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults);

}
