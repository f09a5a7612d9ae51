/*
 * Registers an SMS app for ACTION_SENDTO on "smsto:" so the device counts as able to send SMS. It
 * opens the account activity at action 36 and waits for the code page and its problems link. It
 * then opens the problems dialog and clicks the list's second item. It expects the dialog closed
 * and a toast whose message view holds the late-SMS tip.
 */
package account.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.iqiyi.snap.app.TestSignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;

import app.account.phoneverify.VerifyCodeFragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The SMS code page's problems dialog (action 36): on a device that can send SMS, its link lists the problems,
 * and the "no SMS arrived" item closes the list and tells the user about late messages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.iqiyi.snap.app.TestSnapApplication.class)
public class ProblemDialogJobTest {

    @Test
    public void lateSmsItemShowsItsTip() throws Exception {
        // The resolve entry gets an ActivityInfo so it has a package and class name to resolve to.
        ResolveInfo sms = new ResolveInfo();
        sms.activityInfo = new android.content.pm.ActivityInfo();
        sms.activityInfo.packageName = "com.example.sms";
        sms.activityInfo.name = "Compose";
        // This entry is what makes the device count as able to send SMS.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")), sms);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", 36);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        // Both conditions are polled because the page can be current before its views are
        // inflated.
        assertTrue(TestSignIn.await(() -> activity.getCurrentPage() instanceof VerifyCodeFragment
                && activity.findViewById(R.id.tv_problems) != null));

        activity.findViewById(R.id.tv_problems).performClick();
        Dialog problems = ShadowDialog.getLatestDialog();
        assertTrue(problems.isShowing());
        ListView list = problems.findViewById(R.id.lv_problems);
        // Position 1 is the second row; getChildAt(1) needs at least two rows laid out.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));

        // The item click alone closes the list, before any toast is checked.
        assertFalse(problems.isShowing());
        String tip = "短信可能有延迟，请耐心等待";
        // The toast carries a custom view, so its text is read from that view's message TextView;
        // polling covers a toast posted later.
        assertTrue(TestSignIn.await(() -> ShadowToast.getLatestToast() != null && tip.equals(((TextView) ShadowToast.getLatestToast()
                .getView().findViewById(sdk.passport.core.res.R.id.message)).getText().toString())));
    }
}
