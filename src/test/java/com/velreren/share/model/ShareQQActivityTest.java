/*
 * Runs ShareQQActivity directly from a hand-built intent and checks the status it reports through
 * ShareResultTransfer. setUp sets a QQ app id, names "qq" as the platform and installs a listener
 * that records the status, so each test can read result[0] right after setup. Without the QQ
 * package the share is reported as failed. With the package installed, a qqzone share is reported
 * as success. An intent without the bundle is reported as failed.
 */
package com.velreren.share.model;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.velreren.share.core.config.WeiboConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.velreren.share.bean.ShareParams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareQQActivityTest {

    private final String[] result = new String[1];

    @Before
    public void setUp() {
        // The QQ app id lives in a static field, so it is set before each test builds the
        // activity.
        WeiboConstants.qqAppId = "100";
        // the share panel names the platform before it starts the share
        ShareResultTransfer.getInstance().setPlatform("qq");
        ShareResultTransfer.getInstance().setResultListener(new ShareParams.IOnShareResultListener() {
            @Override
            public void onShareResult(String status, String platform) {
                result[0] = status;
            }
        });
    }

    /**
     * Builds the intent shape the activity reads: the ShareParams parcel under "bean" inside a
     * Bundle, stored as the "bundle" extra. setup() runs the activity's lifecycle up to visible,
     * and the tests read the result as soon as this returns.
     */
    private ShareQQActivity share(String channel) {
        ShareParams params = new ShareParams();
        params.setChannel(channel);
        params.setShareType("webpage");
        params.setChannelTitle("A clip");
        params.setChannelUrl("http://localhost/clip/1");
        Bundle bundle = new Bundle();
        bundle.putParcelable("bean", params);
        Intent intent = new Intent(RuntimeEnvironment.application, ShareQQActivity.class).putExtra("bundle", bundle);
        return Robolectric.buildActivity(ShareQQActivity.class, intent).setup().get();
    }

    @Test
    public void shareFailsWithoutQq() {
        // No QQ package is installed in this test, so the share is expected to fail.
        ShareQQActivity activity = share("qq");
        assertEquals("failed", result[0]);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareToQzoneSucceedsWithQqInstalled() {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        qq.versionName = "8.0";
        shadowOf(RuntimeEnvironment.application.getPackageManager()).installPackage(qq);
        // Uses the qqzone channel while the platform named in setUp stays "qq".
        ShareQQActivity activity = share("qqzone");
        assertEquals("success", result[0]);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingBundleReportsFailure() {
        // An empty intent carries no bundle. Only the reported status is checked here, not whether
        // the activity finishes.
        Robolectric.buildActivity(ShareQQActivity.class, new Intent()).setup();
        assertEquals("failed", result[0]);
    }
}
