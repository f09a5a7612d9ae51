/*
 * Checks the QQ sign-in, QQ profile and Weibo sign-in activities when their vendor app is absent.
 * Each one, on create alone, reports exactly one null bundle to the callback in
 * LoginCallbackHolder and then finishes.
 */
package com.iqiyi.snap.service.passport.sdklogin;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class QQAuthActivityTest {

    /**
     * Collects every bundle the callback receives. A new instance per test gives each test an
     * empty list.
     */
    private final List<Bundle> results = new ArrayList<>();

    /**
     * Builds a callback that appends each result bundle, including a null one, to results.
     */
    private LoginCallback recorder() {
        return new LoginCallback() {
            @Override
            public void onLoginResult(Bundle bundle) {
                results.add(bundle);
            }
        };
    }

    @Test
    public void qqSignInWithoutQqReportsNullOnceAndCloses() {
        // The callback must be installed before create, because the activity reports during
        // create.
        LoginCallbackHolder.getInstance().callback = recorder();
        // Only create() is run, which shows that onCreate alone reports and finishes.
        ActivityController<QQAuthActivity> controller = Robolectric.buildActivity(QQAuthActivity.class).create();
        // Exactly one report, and it is null.
        assertEquals(1, results.size());
        assertNull(results.get(0));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void qqProfileWithoutQqReportsNullAndCloses() {
        LoginCallbackHolder.getInstance().callback = recorder();
        ActivityController<QQInfoActivity> controller = Robolectric.buildActivity(QQInfoActivity.class).create();
        assertEquals(1, results.size());
        assertNull(results.get(0));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void weiboSignInWithoutWeiboReportsNullAndCloses() {
        LoginCallbackHolder.getInstance().callback = recorder();
        ActivityController<WbAuthActivity> controller = Robolectric.buildActivity(WbAuthActivity.class).create();
        assertEquals(1, results.size());
        assertNull(results.get(0));
        assertTrue(controller.get().isFinishing());
    }
}
