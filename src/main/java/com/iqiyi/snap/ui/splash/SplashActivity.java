/*
 * Launcher activity that reads the query of the incoming URI. It passes that query, URL-encoded,
 * as the external_query_params parameter of the internal splash scheme URI returned by
 * getSchemeUri.
 */
package com.iqiyi.snap.ui.splash;

import android.net.Uri;
import android.os.Bundle;

import app.system.SystemInfoService;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.common.activity.SchemeActivity;
import com.iqiyi.snap.utils.StringUtil;

import java.net.URLEncoder;

/**
 * Splash Activity
 */
public class SplashActivity extends SchemeActivity {
    private String externalQuery = null;

    @Override
    public String getPageName() {
        return "SplashActivity";
    }

    @Override
    public Uri getSchemeUri() {
        String url = "iqiyisnap://splashinternal";
        if (!StringUtil.isEmpty(externalQuery)) {
            try {
                // Encoding keeps the original & and = inside one parameter, so a=1&b=2 becomes
                // a%3D1%26b%3D2. On an encoding error the bare URI is kept.
                url = url + "?external_query_params=" + URLEncoder.encode(externalQuery, "UTF-8");
            } catch (Exception e) {
            }
        }
        return Uri.parse(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Calls the parent's getSchemeUri, bypassing this override, to read the incoming URI. The
        // query is stored before super.onCreate runs, so later getSchemeUri calls include it.
        Uri uri = super.getSchemeUri();
        if (uri != null) {
            externalQuery = uri.getQuery();
        }
        Logger.logDebug(getPageName(), "onCreate : " + externalQuery);
        SystemInfoService.getInstance().setUri(uri);
        super.onCreate(savedInstanceState);
    }
}
