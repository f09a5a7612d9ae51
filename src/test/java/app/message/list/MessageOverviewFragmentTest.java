/*
 * Posts a like and an operation message to the local server, opens the message home by its deep
 * link and waits until the operation content shows. It then checks the sender, the content and a
 * likes module labelled 赞. Next it taps that module's portrait, idles the main looper and launches
 * the started intent as a second SchemeActivity, waiting until the liker's name appears in the
 * received likes list. texts flattens a window's views into '|'-separated text for these checks.
 */
package app.message.list;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.snap.common.activity.SchemeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.passport.PassportService;
import localserver.LocalServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class MessageOverviewFragmentTest {

    /**
     * Unlike the messages job test's send, this helper sends an empty authCookie when the token is
     * null, because this test posts without signing anyone in.
     */
    private static void post(String json) throws Exception {
        String cookie = PassportService.getInstance().getAuthToken();
        HttpURLConnection connection = (HttpURLConnection) new URL(LocalServer.start().url()
                + "message/api/v1/message/auth/messages").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("authCookie", cookie == null ? "" : cookie);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(connection.getResponseCode() == 200);
    }

    private static void texts(View view, StringBuilder into) {
        if (view instanceof TextView) {
            into.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    @Test
    public void overviewShowsNewLikesAndOperationMessages() throws Exception {
        post("{\"type\":0,\"itype\":\"like\",\"messageContent\":{\"uid\":7,\"nickname\":\"Ann\",\"feedId\":3}}");
        post("{\"type\":5,\"itype\":\"op\",\"messageContent\":{\"uid\":9,\"nickname\":\"Snap Team\","
                + "\"operation\":{\"content\":\"Welcome aboard\"}}}");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("iqiyisnap://homemessage"));
        Activity page = Robolectric.buildActivity(SchemeActivity.class, link).setup().get();
        StringBuilder shown = new StringBuilder();
        // The wait is for the operation content, the last thing posted; its result is ignored, and
        // the assertions below report the snapshot if it timed out.
        TestSignIn.await(() -> {
            shown.setLength(0);
            texts(page.getWindow().getDecorView(), shown);
            return shown.indexOf("Welcome aboard") >= 0;
        });
        assertTrue(shown.toString(), shown.indexOf("Snap Team|") >= 0 && shown.indexOf("Welcome aboard|") >= 0);
        // "|赞|" matches only a view whose whole text is 赞, because both bars come from the
        // separators of neighbouring views.
        assertTrue(shown.toString(), shown.indexOf("|赞|") >= 0);

        // the likes module opens the list of received likes, which the server then counts as viewed
        java.util.ArrayList<View> portraits = new java.util.ArrayList<>();
        // Collects every view whose text contains 赞. The first one's parent is taken as the module
        // that holds the portrait background.
        page.getWindow().getDecorView().findViewsWithText(portraits, "赞", View.FIND_VIEWS_WITH_TEXT);
        ((View) portraits.get(0).getParent()).findViewById(com.iqiyi.snap.R.id.iv_msg_portrait_bg).performClick();
        // Idling runs the click's queued work on the main thread, so the started intent is
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(page).getNextStartedActivity();
        // String.valueOf puts a null intent into the message instead of failing while the message
        // is built. The host must be receivedpraisemessage.
        assertTrue(String.valueOf(next), next != null && next.getData().getHost().equals("receivedpraisemessage"));
        // The recorded intent is launched as its own SchemeActivity, as the system would route it.
        Activity list = Robolectric.buildActivity(SchemeActivity.class, next).setup().get();
        TestSignIn.await(() -> {
            shown.setLength(0);
            texts(list.getWindow().getDecorView(), shown);
            return shown.indexOf("Ann|") >= 0;
        });
        assertTrue(shown.toString(), shown.indexOf("Ann|") >= 0);
    }
}

