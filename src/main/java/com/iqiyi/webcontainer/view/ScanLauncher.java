/*
 * Opens the scan route through the shared ActivityRouter for the held activity. Both entry points
 * end in startForResult, and the request code alone decides whether the result flag is added.
 */
package com.iqiyi.webcontainer.view;

import android.app.Activity;

import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

public class ScanLauncher
{
    private Activity activity;
    
    public ScanLauncher(final Activity activity) {
        super();
        this.activity = activity;
    }
    
    public void startScan() {
        this.startScanForResult(-1);
    }
    
    public void startScanForResult(final int requestCode) {
        if (this.activity == null) {
            return;
        }
        final QYIntent qyIntent = new QYIntent("iqiyi://router/scan");
        qyIntent.setRequestCode(requestCode);
        // Example: startScanForResult(1) sends code 1 with START_FOR_RESULT true, while startScan
        // sends -1 and leaves the flag unset.
        if (requestCode > -1) {
            qyIntent.withParams("START_FOR_RESULT", true);
        }
        ActivityRouter.getInstance().startForResult(this.activity, qyIntent, null);
    }
}
