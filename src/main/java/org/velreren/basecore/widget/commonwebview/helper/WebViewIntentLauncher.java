/*
 * Builds an ACTION_VIEW intent for the URI, limited to one package, and starts it as a service for
 * type 0 or an activity for type 1. Any other type, or a null context or URI, does nothing.
 */
package org.velreren.basecore.widget.commonwebview.helper;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.velreren.basecore.sharedpref.ExceptionUtils;

/**
 * start service or activity without stateIllegalException
 */

public class WebViewIntentLauncher {
    public static void launch(Context context, String uri, String packageName, int type) {
        try {
            if (context != null && uri != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                // An Application context has no task of its own, so an activity started from it
                // needs FLAG_ACTIVITY_NEW_TASK.
                if (context instanceof Application) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.setPackage(packageName);

                if (type == 0) {
                    context.startService(intent);
                } else if (type == 1) {
                    context.startActivity(intent);
                }
            }
        } catch (ActivityNotFoundException | IllegalArgumentException | SecurityException | IllegalStateException e) {
            // Start failures, such as no matching component or a refused service start, are logged
            // and reported rather than thrown to the caller.
            ExceptionUtils.logAndReport(e);
        }
    }
}
