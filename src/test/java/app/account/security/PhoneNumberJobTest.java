package app.account.security;

import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;

import app.account.device.VerifyDevicePage;
import app.passport.PassportService;

import static com.iqiyi.snap.app.TestSignIn.await;
import static com.iqiyi.snap.app.TestSignIn.bySms;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The bound phone page (action 43): it shows the signed-in account's phone, asks the server about the account's
 * primary device before it offers changing the phone, and its verify way opens the phone check with that phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.iqiyi.snap.app.TestSnapApplication.class)
public class PhoneNumberJobTest {

    @After
    public void signOut() {
        PassportService.getInstance().logout();
    }

    @Test
    public void showsTheBoundPhoneAndOpensItsCheck() throws Exception {
        bySms("13900004343");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", 43);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        assertTrue(await(() -> activity.getCurrentPage() instanceof PhoneNumberFragment));
        TextView submit = activity.findViewById(R.id.tv_submit);
        // no primary device on the server: this device can't be made one, so changing the phone waits
        assertTrue(activity.getCurrentPage() + " " + submit.getText(), await(() -> activity.getString(R.string.psdk_phone_my_account_primarydevice_cantset)
                .contentEquals(submit.getText())));
        assertFalse(submit.isEnabled());
        assertEquals("+86 139****4343", ((TextView) activity.findViewById(R.id.tv_primarydevice_text2)).getText().toString());

        activity.findViewById(R.id.tv_submit2).performClick();
        assertTrue(await(() -> activity.getCurrentPage() instanceof VerifyDevicePage));
    }
}
