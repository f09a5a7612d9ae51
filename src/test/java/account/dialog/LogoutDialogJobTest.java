/*
 * Signs in by SMS and opens PhoneAccountActivity with action id -2. It then asks the passport
 * module, fetched through ModuleManager, to unbind with a callback. Next it waits for the fragment
 * tagged "logoutdialogfragment" and clicks its tv_right button. Finally it checks that the
 * callback's onSuccess ran and that the dialog left the fragment manager.
 */
package account.dialog;

import android.content.Intent;
import android.support.v4.app.DialogFragment;

import com.iqiyi.snap.app.TestSignIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.video.module.api.passport.PassportApi;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.v2.ModuleManager;

import java.util.concurrent.atomic.AtomicBoolean;

import app.passport.PassportService;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The logout dialog, as a host asks for it through the passport module's unbind: its confirm button tells the
 * host's callback and closes the dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.iqiyi.snap.app.TestSnapApplication.class)
public class LogoutDialogJobTest {

    /**
     * This runs after the test even when an assertion fails, so the next test does not start with
     * this account signed in.
     */
    @After
    public void logout() {
        PassportService.getInstance().logout();
    }

    @Test
    public void confirmTellsTheHost() throws Exception {
        TestSignIn.bySms("13900008642");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", -2);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        // A final holder that the anonymous callback can set and the awaited condition can read; a
        // plain local boolean could not be assigned from inside the callback.
        AtomicBoolean confirmed = new AtomicBoolean();
        ModuleManager.getModule("passport", PassportApi.class).unbind(activity, new Callback<Void>() {
            @Override
            public void onSuccess(Void result) {
                confirmed.set(true);
            }
        });
        // The dialog is not looked up once right after unbind. Its presence is polled through
        // TestSignIn.await, whose result must be true before the dialog is cast and used.
        assertTrue(TestSignIn.await(() -> activity.getSupportFragmentManager().findFragmentByTag("logoutdialogfragment") != null));
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("logoutdialogfragment");
        // tv_right is the dialog's confirm button, and clicking it should end in the callback's
        // onSuccess.
        dialog.getDialog().findViewById(app.passport.core.R.id.tv_right).performClick();
        assertTrue(TestSignIn.await(confirmed::get));
        assertTrue(TestSignIn.await(() -> activity.getSupportFragmentManager().findFragmentByTag("logoutdialogfragment") == null));
        // The tag lookup above only proves that no fragment holds the tag; isAdded on the instance
        // itself proves this dialog was removed.
        assertFalse(dialog.isAdded());
    }
}
