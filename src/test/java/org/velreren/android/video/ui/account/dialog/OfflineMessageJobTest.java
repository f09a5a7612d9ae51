/*
 * Signs in by SMS and opens PhoneAccountActivity as the host. It then sends passport action 262
 * with that host as context and broadcasts a passport message. The broadcast starts
 * MsgDialogActivity, which shows the "OfflineDialog" fragment with the message text, and the user
 * is already signed out while it shows. Pressing the dialog's left button finishes the page.
 * Logging out after each test keeps the next test from starting signed in.
 */
package org.velreren.android.video.ui.account.dialog;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.snap.app.TestSignIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.video.module.icommunication.ModuleManager;

import app.passport.PassportService;
import passport.api2.PassportSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A passport push message (the pec_message broadcast) that the logout receiver hears once the host registered it
 * (passport action 262): MsgDialogActivity shows the offline dialog, which signs the user out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.iqiyi.snap.app.TestSnapApplication.class)
public class OfflineMessageJobTest {

    @After
    public void signOut() {
        PassportService.getInstance().logout();
    }

    @Test
    public void anOfflineMessageShowsItsDialogAndSignsOut() throws Exception {
        TestSignIn.bySms("13700000262");
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, PhoneAccountActivity.class).putExtra("actionid", 2);
        PhoneAccountActivity host = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        PassportExBean bean = PassportExBean.obtain(262);
        bean.context = host;
        // Sent before the broadcast, because the message below is handled only once this action
        // has been processed.
        ModuleManager.getInstance().getPassportModule().sendDataToModule(bean);

        // The body nests two biz_params objects: the outer one holds biz_sub_id 156, and the inner
        // one holds msg and msg_highlight.
        String body = new JSONObject().put("biz_params", new JSONObject().put("biz_sub_id", 156).put("biz_params",
                new JSONObject().put("msg", "Signed in on another phone").put("msg_highlight", "another phone"))).toString();
        // setPackage limits delivery to the app's own receivers; pec_type selects the passport
        // handling.
        app.sendBroadcast(new Intent("com.velreren.video.pec_message").setPackage(app.getPackageName())
                .putExtra("pec_type", "passport").putExtra("pec_body", body));
        // Idling the main looper runs the receiver before the started activity is read; without it
        // the start queue could still be empty.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MsgDialogActivity.class.getName(), started.getComponent().getClassName());

        MsgDialogActivity page = Robolectric.buildActivity(MsgDialogActivity.class, started).setup().get();
        // A second idle lets the fragment transaction commit, so the tagged dialog can be found.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("OfflineDialog");
        assertEquals("Signed in on another phone", ((TextView) dialog.getView().findViewById(R.id.tv_text)).getText().toString());
        // The sign-out has already happened while the dialog is showing, before any of its buttons
        // is pressed.
        assertFalse(PassportSdk.isLoggedIn());
        dialog.getView().findViewById(R.id.tv_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }
}
