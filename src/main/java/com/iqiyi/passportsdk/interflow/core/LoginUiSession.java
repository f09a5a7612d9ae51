/*
 * Process-wide singleton that holds the interflow login request taken from an Intent: protocol
 * version, request id, calling package and entry name.
 */
package com.iqiyi.passportsdk.interflow.core;

import android.content.Intent;
import android.text.TextUtils;

import app.passport.settings.StringUtils;

/**
 * 登录态相关数据
 */

public class LoginUiSession {
    /**
     * Private, so getInstance is the only way to reach the shared instance.
     */
    private LoginUiSession() {}

    public int version;
    public long requestId;
    public String packageName;
    public String entryName;

    public static LoginUiSession getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Returns false and leaves the stored fields unchanged unless the intent has a nonzero
     * version, a non-empty package and a nonzero request id; entryName is optional. For example,
     * version 4 with a package and request id 0 fails at the last check and keeps the previous
     * session.
     */
    public boolean parseIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        int version = StringUtils.getIntExtra(intent, "EXTRA_INTERFLOW_VERSION", 0);
        if (version == 0) {
            return false;
        }
        String package_ = StringUtils.getStringExtra(intent, "EXTRA_INTERFLOW_PACKAGE");
        if (TextUtils.isEmpty(package_)) {
            return false;
        }
        long requestId = StringUtils.getLongExtra(intent, "EXTRA_INTERFLOW_REQUEST_ID", 0L);
        if (requestId == 0) {
            return false;
        }
        this.version = version;
        this.packageName = package_;
        this.requestId = requestId;
        this.entryName = StringUtils.getStringExtra(intent, "EXTRA_INTERFLOW_ENTRY");
        return true;
    }

    @Override
    public String toString() {
        return "LoginUISession{" +
                "interflowVersion=" + version +
                ", packageName='" + packageName + '\'' +
                ", requestKey=" + requestId +
                ", entryName='" + entryName + '\'' +
                '}';
    }

    /**
     * The holder class is initialized on the first getInstance call, which creates the instance
     * once.
     */
    private static class SingletonHolder {
        private static LoginUiSession instance = new LoginUiSession();
    }
}
