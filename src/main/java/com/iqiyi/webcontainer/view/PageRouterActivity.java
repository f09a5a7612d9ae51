/*
 * Short-lived activity that turns an intent into a navigation and then finishes itself. On each
 * resume it reads the PAGE_ID extra: 1 opens the scan screen through a reused ScanLauncher, 2
 * routes to the welcome page, and any other value, including a missing extra that defaults to 0,
 * opens nothing.
 */
package com.iqiyi.webcontainer.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velreren.baselib.utils.display.ActivityOrientationHelper;

import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

public class PageRouterActivity extends Activity
{
    private ScanLauncher scanLauncher;
    
    public PageRouterActivity() {
        super();
    }
    
    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        ActivityOrientationHelper.setOrientationSafely((Activity)this, 1);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }
    
    @Override
    protected void onRestart() {
        super.onRestart();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        final Intent intent = this.getIntent();
        if (intent != null) {
            final int intExtra = intent.getIntExtra("PAGE_ID", 0);
            intent.getStringExtra("title");
            // START_FOR_RESULT picks between startScanForResult(1), which adds the result flag
            // with request code 1, and startScan, which passes -1 and so adds no flag.
            final boolean booleanExtra = intent.getBooleanExtra("START_FOR_RESULT", false);
            if (intExtra == 1) {
                if (this.scanLauncher == null) {
                    this.scanLauncher = new ScanLauncher((Activity)this);
                }
                if (booleanExtra) {
                    this.scanLauncher.startScanForResult(1);
                }
                else {
                    this.scanLauncher.startScan();
                }
            }
            else if (intExtra == 2) {
                final QYIntent qyIntent = new QYIntent("iqiyi://router/welcome");
                ActivityRouter.getInstance().start(this, qyIntent);
            }
        }
        // Runs on every path, even with no intent, so the activity closes right after routing.
        this.finish();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
    }
}
