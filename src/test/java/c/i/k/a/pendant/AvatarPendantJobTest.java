/*
 * Covers avatar pendants end to end against the local server. It puts up two pendants, p1 and p2,
 * signs in by SMS, and reads pendant_conf through ExtraApiClient to confirm the account has none
 * yet. It then starts PhoneAccountActivity with action 45 and the bundle the personal info page
 * hands over, marking p2 as chosen earlier. The pendant page must list three entries with p2
 * preselected. Two taps on p1 download it and then lay it over the avatar. Saving finishes the
 * activity, and a second pendant_conf read must report p1, the original avatar URL and a new icon.
 */
package c.i.k.a.pendant;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.extraapi.ExtraApiClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import account.helper.DataCallback;
import app.keyboard.CaptchaUtils;
import app.passport.PassportService;
import app.passport.sdk.res.IdRes;
import com.iqiyi.snap.app.TestSignIn;
import localserver.LocalServer;
import localserver.UserCenterEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Avatar pendants (actionid 45): the pendants on offer, the one chosen earlier preselected, another downloaded and chosen, saved with the avatar and read back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.iqiyi.snap.app.TestSnapApplication.class)
public class AvatarPendantJobTest {

    /**
     * Produces a 16x16 PNG of one solid colour; PNG is lossless, so every pixel decodes back to
     * exactly that colour, which lets the later pixel check compare colours exactly.
     */
    private static byte[] png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** What pendant_conf answers for the signed-in account, through the app's client. */
    private static JSONObject pendantConf() throws InterruptedException {
        // onFailure and onError set nothing, so a failed call leaves conf null and the wait's
        // condition never holds; optJSONObject likewise yields null when "data" is missing.
        AtomicReference<JSONObject> conf = new AtomicReference<>();
        ExtraApiClient.queryPendantParams2(new DataCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                conf.set(data.optJSONObject("data"));
            }

            @Override
            public void onFailure() {
            }

            @Override
            public void onError(String code, String reason) {
            }
        });
        assertTrue(TestSignIn.await(() -> conf.get() != null));
        return conf.get();
    }

    @After
    public void signOut() {
        PassportService.getInstance().logout();
    }

    @Test
    public void savesTheChosenPendantWithTheAvatarAndReadsItBack() throws Exception {
        LocalServer server = LocalServer.start();
        // The returned string is what pendant_conf later reports as the pendant's zip_url.
        String first = UserCenterEndpoints.putPendant(server, "p1", png(Color.RED), png(Color.RED));
        String hat = UserCenterEndpoints.putPendant(server, "p2", png(Color.BLUE), png(Color.BLUE));
        TestSignIn.bySms("13900007451");
        assertEquals(0, pendantConf().getJSONArray("pendant").length());

        // the personal info page's hand-over: the avatar (its picture here on disk: Fresco's pipeline can't
        // fetch it on the JVM) and its URL on the server, and the pendant chosen before
        File avatar = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        Files.write(avatar.toPath(), png(Color.GREEN));
        Bundle context = new Bundle();
        context.putString("PSDK_AVATAR_PATH", avatar.getPath());
        context.putString("PSDK_ORIGIN_AVATAR_URL", server.url() + "files/pendants/p1-sample.png");
        // Type 1 with p2's zip URL is the earlier choice, which is why adapter position 2 must be
        // preselected.
        context.putString("KEY_USER_PENDANT_POS_INFO", "[{\"type\":1,\"zip_url\":\"" + hat + "\"}]");
        CaptchaUtils.startPhoneAccount(RuntimeEnvironment.getApplication(), 45, context, false, -1);
        // startPhoneAccount only records the intent under Robolectric, so the test builds the
        // activity from it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        assertTrue(TestSignIn.await(() -> activity.getCurrentPage() instanceof AvatarPendantFragment
                && ((AvatarPendantFragment) activity.getCurrentPage()).pendantList.size() == 3));
        AvatarPendantFragment page = (AvatarPendantFragment) activity.getCurrentPage();
        // The three entries place p1 at position 1 and p2 at position 2, in the order they were
        // put on the server.
        assertEquals(2, page.pendantAdapter.getSelectedPosition());

        // the first pendant: a tap downloads it, the next tap puts it on the avatar
        RecyclerView grid = page.getView().findViewById(IdRes.psdk_pendant_list_rv);
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(IdRes.psdk_pendant_preview_img).performClick();
        // The first tap only downloads, so the wait lasts until the adapter's file for p1 exists
        // and that row's loading view is gone.
        assertTrue(TestSignIn.await(() -> new File(page.pendantAdapter.getPendantPath(first)).isFile()
                && grid.findViewHolderForAdapterPosition(1).itemView.findViewById(IdRes.loading_view).getVisibility() == View.GONE));
        // Keeping the old bitmap lets the wait check object identity: a new cropped bitmap must be
        // made and then shown in the preview.
        Bitmap before = page.croppedBitmap;
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(IdRes.psdk_pendant_preview_img).performClick();
        assertTrue(TestSignIn.await(() -> page.croppedBitmap != before
                && ((BitmapDrawable) page.previewImage.getDrawable()).getBitmap() == page.croppedBitmap));
        // The avatar is solid green and p1 solid red, so red at the centre pixel (8, 8) shows p1
        // drawn over the avatar.
        assertEquals(Color.RED, page.croppedBitmap.getPixel(8, 8));
        assertEquals(1, page.pendantAdapter.getSelectedPosition());

        page.getView().findViewById(IdRes.psdk_pendent_save_tex).performClick();
        assertTrue(TestSignIn.await(activity::isFinishing));
        JSONObject conf = pendantConf();
        JSONArray pendant = conf.getJSONArray("pendant");
        assertEquals("p1", pendant.getJSONObject(0).getString("id"));
        assertEquals(first, pendant.getJSONObject(0).getString("zip_url"));
        assertEquals(server.url() + "files/pendants/p1-sample.png", conf.getString("original_icon"));
        // The saved icon must differ from the handed-in original URL, which shows the combined
        // picture was stored as a new icon.
        assertNotEquals(conf.getString("original_icon"), conf.getString("icon"));
    }
}
