/*
 * Kotlin Function0 run on a shake: invoke delegates to launch, which builds an intent for the dev
 * mode URL through the application's UrlMapper.
 */
package com.iqiyi.snap.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.iqiyi.snap.utils.DeepLinkUrls;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Opens the shake target page when the device is shaken outside the test environment.
 */
final class ShakeLaunchAction implements Function0<Unit> {
    final Context appContext;

    ShakeLaunchAction(Context context) {
        appContext = context;
    }

    @Override
    public Unit invoke() {
        launch();
        return Unit.INSTANCE;
    }

    public final void launch() {
        if (!AppBootstrap.instance.isTestEnvironment()) {
            Uri uri = Uri.parse(DeepLinkUrls.devModeUrl());
            Intent intent = SnapApplication.getInstance().getComponentFactory().createIntent(appContext, uri);
            // NEW_TASK is needed because the activity is started from a plain context rather than
            // an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
        }
    }
}
