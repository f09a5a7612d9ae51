/*
 * Home screen entry that reads extra routing instructions from the launching deep link, both at
 * creation and when a new link arrives through onNewUri. The encoded external_query_params value
 * is decoded and split into a map. A target type and value are routed through RouteDispatcher,
 * possibly only after login through the pendingLoginStep countdown in onResume. A feed_id opens
 * the matching feed detail page.
 */
package com.iqiyi.snap.ui.home.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import app.home.account.AccountGuard;
import app.passport.PassportService;
import app.statistic.SourceInfo;
import app.system.SystemInfoService;

import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.common.activity.RouteDispatcher;
import com.iqiyi.snap.common.activity.SchemeActivity;
import com.iqiyi.snap.utils.DeepLinkUrls;
import com.iqiyi.snap.utils.StringUtil;

import java.util.Map;

public class HomeActivity extends SchemeActivity {
    /**
     * Kept as fields because openExternalTarget may run later, from onResume after login; a newer
     * link overwrites them.
     */
    private String targetType;
    private String targetValue;

    // counts down on each onResume; the target is opened when it reaches 0 after login
    private int pendingLoginStep = -1;

    @Override
    public String getPageName() {
        return "HomeActivity";
    }

    @Override
    public Uri getSchemeUri() {
        return Uri.parse(
                DeepLinkUrls.appendStatisticParent(
                        DeepLinkUrls.homeTabUrl(),
                        "",
                        "",
                        SystemInfoService.getInstance().getSchema()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            Logger.logDebug(getPageName(), "onCreate : " + getIntent().getParcelableExtra("PARAM_KEY_URI"));
            handleExternalQueryParams((Uri) getIntent().getParcelableExtra("PARAM_KEY_URI"));
        }
    }


    private void handleExternalQueryParams(Uri uri) {
        Logger.logDebug(getPageName(), "handelExternalQueryParams : " + uri);
        String special = getQueryParam(uri, "external_query_params");
        Logger.logDebug(getPageName(), "handelExternalQueryParams externalQueryParams : " + special);
        // Nothing is routed unless the link carries an external_query_params value.
        if (!StringUtil.isEmpty(special)) {
            special = DeepLinkUrls.decodeUrl(special);

            final Map<String, String> params = StringUtil.parseBangParams(special);
            try {
                targetType = params.get("external_target_type");
                targetValue = params.get("external_target_value");
                String mustLogin = params.get("external_need_login");
                // Only the exact string "1" requires login; a missing flag or any other value
                // opens the target right away.
                boolean needLogin = "1".equals(mustLogin);
                if (targetType != null) {
                    // Worked case: login is needed and requireLogin returns false, so the step
                    // becomes 1. The next onResume lowers it to 0 without opening. The following
                    // onResume opens the target if the user is now logged in, then lowers it to
                    // -1.
                    if (needLogin && !AccountGuard.requireLogin(this)) {
                        pendingLoginStep = 1;
                    } else {
                        openExternalTarget();
                    }
                }
                // The feed link is handled independently of the target, so one link can trigger
                // both.
                final String feedId = params.get("feed_id");
                if (!StringUtil.isEmpty(feedId)) {
                    openUri(
                            DeepLinkUrls.appendStatisticParent(
                                    DeepLinkUrls.feedDetailUrl(Long.parseLong(feedId)),
                                    "default",
                                    "",
                                    SystemInfoService.getInstance().getSchema()
                            )
                    );
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void openExternalTarget() {
        // Posting to a Handler bound to the calling thread's Looper delays routing until the
        // current callback returns.
        new Handler()
                .post(
                        () -> {
                            try {
                                RouteDispatcher.dispatchRoute(
                                        HomeActivity.this,
                                        Integer.parseInt(targetType),
                                        targetValue,
                                        new SourceInfo(
                                                "opened_page", "ad_main_block", "ad_click"));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        });
    }

    protected String getQueryParam(Uri uri, String param) {
        // Returns null when the URI is null or the key is missing.
        if (uri == null) return null;
        Map<String, String> parmas = StringUtil.parseQueryParams(uri.getEncodedQuery());
        if (parmas.containsKey(param)) {
            return parmas.get(param);
        }
        return null;
    }

    @Override
    public void onNewUri(Uri uri) {
        Logger.logDebug(getPageName(), "onNewIntent : " + uri);
        handleExternalQueryParams(uri);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.logDebug(getPageName(), "onResume()");
        // Without a pending login the step is -1 or lower, so this test fails and the decrement
        // keeps it negative.
        if (pendingLoginStep == 0 && PassportService.getInstance().isLoggedIn()) {
            openExternalTarget();
        }
        pendingLoginStep--;
    }
}
