/*
 * Drives the interflow sign-in under Robolectric in two ways: by starting InterflowActivity while
 * the sign-in service's action cannot be bound, and by sending a transaction straight to a
 * CallbackBinder. The first test reads the page's views after idling the main looper, then clicks
 * cancel. The second packs a Bundle into a Parcel, transacts it on the binder and idles the main
 * looper before checking what the sign listener received.
 */
package org.velreren.android.video.ui.account.interflow;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;

import com.iqiyi.snap.app.TestSnapApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import app.passport.sdk.res.IdRes;
import com.iqiyi.passportsdk.interflow.core.CallbackBinder;
import lib.passport.core.interflow.listener.SignResultListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sign-in through the main video app: without that app the page offers its own login, and cancel closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class InterflowJobTest {

    @Test
    public void withoutTheMainAppThePageShowsNoAccountAndCancelCloses() {
        // Robolectric's choreographer is paused, so frame callbacks run only when the looper is
        // driven.
        ShadowChoreographer.setPaused(true);
        // the main video app is not installed: its sign-in service can't be bound
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("iqiyi.intent.action.passport.InterflowService");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InterflowActivity.class).putExtra("otherLoginFinish", 1);
        // setup() takes the activity through create, start and resume, so its views exist before
        // they are looked up.
        InterflowActivity page = Robolectric.buildActivity(InterflowActivity.class, intent).setup().get();
        // Tasks that the activity posted to the main looper during setup run here, before any view
        // is read.
        shadowOf(Looper.getMainLooper()).idle();

        // GONE means the page shows no account name from the main app.
        assertEquals(View.GONE, page.findViewById(IdRes.tv_interflow_name).getVisibility());
        // performClick runs the cancel listener at once on this thread, so isFinishing can be
        // checked right after.
        page.findViewById(IdRes.tv_cancel).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aGameSignResultFromTheServiceReachesTheSignListener() throws Exception {
        // A one-element array lets the anonymous listener store a result that the test reads; it
        // stays null if no callback comes, and the assertion then fails.
        String[] told = new String[1];
        // The connection's callbacks do nothing; this test does not exercise connect or disconnect
        // events.
        CallbackBinder binder = new CallbackBinder(new ServiceConnection() {
            @Override public void onServiceConnected(ComponentName name, IBinder service) {}
            @Override public void onServiceDisconnected(ComponentName name) {}
        }, new Binder(), 1L);
        binder.setSignListener(new SignResultListener() {
            @Override public void onSuccess() { told[0] = "success"; }
            @Override public void onError(String msg) { told[0] = msg; }
        });
        // the service answers a sign check the way its dispatcher broadcasts it: code 24, the bundle's code 200
        Bundle result = new Bundle();
        result.putInt("code", 200);
        Parcel data = Parcel.obtain();
        // Binder.transact rewinds data to position 0 before onTransact, so the bundle reads back
        // from its start without a setDataPosition call here.
        data.writeBundle(result);
        // With a null reply and flags 0, this is a plain synchronous call on a local Binder, which
        // runs its onTransact on this thread.
        binder.transact(24, data, null, 0);
        // Any callback the binder hands to the main looper runs here, before told[0] is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("success", told[0]);
    }
}
