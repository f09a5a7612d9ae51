/*
 * A scheme-driven camera page that clears recorded clips when its URI carries the query parameter
 * del_videos=true. onCreate reads the URI from the PARAM_KEY_URI extra, onNewUri receives it
 * directly, and both pass it to clearVideosIfRequested.
 */
package com.iqiyi.snap.ui.camera.activity;

import android.net.Uri;
import android.os.Bundle;

import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.common.activity.SchemeActivity;
import com.iqiyi.snap.utils.DeepLinkUrls;
import com.iqiyi.snap.utils.StringUtil;

import java.util.Map;

import app.camera.config.CameraConfig;

public class CameraActivity extends SchemeActivity {
    @Override
    public String getPageName() {
        return "CameraActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            Uri uri = getIntent().getParcelableExtra("PARAM_KEY_URI");
            Logger.logDebug(getPageName(), "onCreate : " + uri);
            clearVideosIfRequested(uri);
        }
    }

    @Override
    public Uri getSchemeUri() {
        return Uri.parse(DeepLinkUrls.cameraUrl());
    }

    @Override
    public void onNewUri(Uri uri) {
        Logger.logDebug(getPageName(), "onNewIntent : " + uri);
        clearVideosIfRequested(uri);
    }
    /**
     * Only the exact, case-sensitive value "true" clears clips. A missing or invalid value, or
     * another value such as "TRUE" or "1", leaves them in place.
     */
    private void clearVideosIfRequested(Uri uri) {
        String isDelVideos = getUriParam(uri, "del_videos");
        if (StringUtil.isValid(isDelVideos)) {
            if (isDelVideos.equals("true")) {
                CameraConfig.getInstance().clearClips();
            }
        }
    }

    /**
     * Returns null for a null URI or when the key is absent; otherwise returns the value parsed
     * for the key from the query string.
     */
    protected String getUriParam(Uri uri, String key) {
        if (null == uri) {
            return null;
        }
        Map<String, String> params = StringUtil.parseQueryParams(uri.getQuery());
        if (params.containsKey(key)) {
            return params.get(key);
        } else {
            return null;
        }
    }
}
