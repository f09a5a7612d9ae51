/*
 * Lifecycle callbacks that maintain the application's list of resumed activities and route a
 * pending deep-link URI. A resumed activity is appended only once. A pause removes the first entry
 * whose activity has been collected or is the one pausing. When an activity starts while the
 * application holds a scheme URI with a host, a SchemeActivity is checked against that URI. A
 * camera target receives the URI through onNewIntent, a matching host clears the URI, and any
 * other SchemeActivity is finished. Each non-matching SchemeActivity that starts is therefore
 * closed in turn until one matches.
 */
package com.iqiyi.snap.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.common.activity.SchemeActivity;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.utils.DeepLinkUrls;

import java.lang.ref.WeakReference;

import org.velreren.android.video.ui.account.PhoneAccountActivity;

class SchemeActivityTracker extends BasePanelView {
    final SnapApplication application;

    SchemeActivityTracker(SnapApplication app) {
        application = app;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Entries are compared by the identity of their referent, so an activity resumed twice is
        // stored once and keeps its first position in the list.
        boolean contains = false;

        for (WeakReference<Activity> ref : application.activityRefs) {
            if (ref.get() == activity) {
                contains = true;
                break;
            }
        }

        if (!contains) {
            application.activityRefs.add(new WeakReference<Activity>(activity));
        }

        if (activity instanceof PhoneAccountActivity) {
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        WeakReference<Activity> matched = null;
        for (WeakReference<Activity> ref : application.activityRefs) {
            // Only the first hit is removed. That can be a collected reference that comes before
            // the pausing activity, in which case the pausing activity's own entry remains.
            if (ref.get() == null || ref.get() == activity) {
                matched = ref;
                break;
            }
        }

        if (matched != null) {
            application.activityRefs.remove(matched);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        super.onActivityStarted(activity);

        // Without a pending URI that has a host, nothing happens, so ordinary activity starts are
        // unaffected.
        if (application.schemeUri != null && application.schemeUri.getHost() != null) {
            if (activity instanceof SchemeActivity) {
                SchemeActivity schemeActivity = (SchemeActivity) activity;
                Uri uri = schemeActivity.getSchemeUri();
                Logger.logDebug("SnapApplication", "onActivityStarted : "
                        + application.schemeUri + ", " + uri);
                // A SchemeActivity with no URI, or a URI with no host, is left running even while
                // a URI is pending.
                if (uri != null && uri.getHost() != null) {
                    // Camera case: the pending URI names the camera activity host, while the
                    // started activity shows the camera host.
                    if (application.schemeUri.getHost()
                            .equals(DeepLinkUrls.getCameraActivityHost())

                            && uri.getHost().equals(DeepLinkUrls.getCameraHost())) {
                        Logger.logDebug("SnapApplication", "onActivityStarted : found camera : "
                                + application.schemeUri + ", " + uri);

                        // Only BaseUiFragment instances whose argument URI has the camera host are
                        // notified; other fragments are skipped.
                        for (Fragment fragment : schemeActivity.getSupportFragmentManager().getFragments()) {
                            if (fragment instanceof BaseUiFragment) {
                                if (DeepLinkUrls.getCameraHost()
                                        .equals(((BaseUiFragment)fragment).getArgumentUri().getHost())) {
                                    ((BaseUiFragment)fragment).logObtainMessage(100207, false);
                                    Logger.logDebug("SnapApplication", "onActivityStarted : found camera fragment : "
                                            + application.schemeUri + ", " + uri);
                                }
                            }
                        }

                        // The pending URI is delivered under PARAM_KEY_URI by calling onNewIntent
                        // directly. It is then cleared so that later starts do not deliver it
                        // again.
                        Intent intent = new Intent();
                        intent.putExtra("PARAM_KEY_URI", application.schemeUri);

                        schemeActivity.onNewIntent(intent);
                        application.schemeUri = null;

                    } else if (application.schemeUri.getHost()
                            .equals(uri.getHost())) {
                        Logger.logDebug("SnapApplication", "onActivityStarted : found : "
                                + application.schemeUri + ", " + uri);
                        // A matching host means the target has been reached, and clearing the URI
                        // stops any further finishing.
                        application.schemeUri = null;

                    } else {
                        // Finishing this activity lets the activity below it start, where it is
                        // checked in turn.
                        activity.finish();
                    }
                }
            }
        }
    }
}
