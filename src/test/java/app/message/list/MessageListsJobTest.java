/*
 * Signs a user in, seeds the local server with messages and a follow relation through
 * authenticated HTTP calls, then opens each list by its deep link through SchemeActivity and waits
 * until the expected text appears in the window's views. open keeps the launched activity in the
 * static page field, which the first test reads afterwards to find the followed user's row, open
 * that user's page and unfollow through the dialog. send reads the current auth token, so it only
 * works after a sign-in. signOut runs after each test so the next one starts with no session.
 */
package app.message.list;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.snap.common.activity.SchemeActivity;
import com.iqiyi.snap.utils.DeepLinkUrls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.feed.tab.HomeTabJobTest;
import app.passport.PassportService;
import localserver.FeedEndpoints;
import localserver.LocalServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 1 of messages, its lists: new followers, comments and an operation's messages of the signed-in user,
 * and the people a user follows, each page opened by its deep link and filled from the server; a followed
 * user's area opens that user's page, and the unfollow dialog's 不再关注 unfollows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class MessageListsJobTest {

    @After
    public void signOut() {
        // PassportService is reached through getInstance, so a session left open here would carry
        // over into the next test's sign-in and token.
        PassportService.getInstance().logout();
    }

    /**
     * Sends a JSON body with the given method to a path of the local server, authenticated as the
     * signed-in user. The path is appended to the server URL as it stands, so it must be relative
     * with no leading slash. Any status other than 200 fails the test here, rather than leaving a
     * list page to wait for data that never arrived.
     */
    private static void send(String method, String path, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(LocalServer.start().url() + path).openConnection();
        connection.setRequestMethod(method);
        connection.setDoOutput(true);
        connection.setRequestProperty("authCookie", PassportService.getInstance().getAuthToken());
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(connection.getResponseCode() == 200);
    }

    /**
     * Walks the view tree depth-first and appends each TextView's text followed by '|'. For
     * example, views "Bob" and "Nice clip" give "Bob|Nice clip|", so a check for "Bob|" needs a
     * text ending in Bob and rejects a longer name that only starts with it.
     */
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

    /**
     * The page most recently opened by open. It is static, so it outlives a test, but every test
     * overwrites it on its first open before reading it.
     */
    private static Activity page;

    /** Opens the deep link as the app does and waits until the page shows the text. */
    private static String open(String link, String expected) throws Exception {
        // setup drives the activity through create, start and resume, so SchemeActivity has routed
        // the link as the app would before polling begins.
        page = Robolectric.buildActivity(SchemeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        StringBuilder shown = new StringBuilder();
        // Each poll clears and rebuilds the snapshot because the list fills asynchronously from
        // the server. If await gives up, the last snapshot is still returned, and the caller's
        // assertion message then shows what was on screen.
        TestSignIn.await(() -> {
            shown.setLength(0);
            texts(page.getWindow().getDecorView(), shown);
            return shown.indexOf(expected) >= 0;
        });
        return shown.toString();
    }

    @Test
    public void listsShowTheUsersMessagesAndFollows() throws Exception {
        // Signing in first gives send a token and makes the seeded messages and follow belong to
        // this user.
        TestSignIn.bySms("13900004444");

        // Each message's type number matches the number later passed to its list's URL builder: 2
        // for new followers, 1 for comments, 5 for operation messages.
        send("POST", "message/api/v1/message/auth/messages",
                "{\"type\":2,\"itype\":\"follow\",\"messageContent\":{\"uid\":8,\"nickname\":\"Bob\"}}");
        send("POST", "message/api/v1/message/auth/messages", "{\"type\":1,\"itype\":\"comment\",\"messageContent\":"
                + "{\"uid\":9,\"nickname\":\"Cat\",\"feedId\":3,\"comment\":{\"commentId\":4,\"commentContent\":\"Nice clip\"}}}");
        send("POST", "message/api/v1/message/auth/messages", "{\"type\":5,\"itype\":\"op\",\"messageContent\":"
                + "{\"uid\":10,\"nickname\":\"Snap Team\",\"operation\":{\"title\":\"News\",\"content\":\"Welcome aboard\"}}}");
        // User 7 must exist on the server before the follow call lists id 7, so the follows page
        // can show that user's nickname.
        FeedEndpoints.addUser(7, "Ann", "");
        send("PUT", "user/api/v1/follow/auth/relation", "[7]");

        String shown = open(DeepLinkUrls.newAttentionMessageUrl(2), "Bob|");
        assertTrue(shown, shown.contains("Bob|"));
        shown = open(DeepLinkUrls.commentMessageUrl(1), "Nice clip");
        assertTrue(shown, shown.contains("Cat|") && shown.contains("Nice clip"));
        shown = open(DeepLinkUrls.operationMessageUrl(5, "Snap Team"), "Welcome aboard");
        assertTrue(shown, shown.contains("Welcome aboard"));
        shown = open(DeepLinkUrls.attentionMessageUrl(true, PassportService.getInstance().getUserIdLong()), "Ann|");
        assertTrue(shown, shown.contains("Ann|"));

        // Climbs from the text view holding "Ann" to the nearest ancestor that contains the follow
        // button, which is taken as the list row. The loop assumes such an ancestor exists;
        // without one, getParent runs out and the loop fails.
        View row = HomeTabJobTest.withText(page.getWindow().getDecorView(), "Ann");
        while (row.findViewById(R.id.iv_msg_attention) == null) {
            row = (View) row.getParent();
        }
        View userArea = row.findViewById(R.id.rl_msg_hot_area);
        // A positive height shows the user area was laid out before it is clicked.
        assertTrue(userArea.getHeight() > 0);
        userArea.performClick();
        // The click starts the profile page as a new activity. Its data string must name the user
        // center host and uid=7, the followed user's id.
        String profile = shadowOf(page).getNextStartedActivity().getDataString();
        assertTrue(profile, profile.contains("usercenterhost") && profile.contains("uid=7"));
        // On a followed row, the follow button opens a confirm dialog. The click then goes to the
        // parent of the 不再关注 text, not to the text view itself.
        row.findViewById(R.id.iv_msg_attention).performClick();
        ((View) HomeTabJobTest.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不再关注").getParent()).performClick();
        // Success is shown as a custom toast whose tv_toast view must read 已取消关注. The poll checks
        // that the toast exists and that the view is a TextView before reading its text, so a
        // toast that has not yet appeared just keeps it waiting.
        assertTrue(TestSignIn.await(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView()
                .findViewById(R.id.tv_toast) instanceof TextView && "已取消关注".equals(((TextView) ShadowToast.getLatestToast()
                .getView().findViewById(R.id.tv_toast)).getText().toString())));
    }

    @Test
    public void commentMessagesWithoutTheirCommentAreListed() throws Exception {
        // Signs in with a different number from the first test.
        TestSignIn.bySms("13900004445");
        // Neither comment message carries a comment object, and the second has only a copy text;
        // the list must still show both senders.
        send("POST", "message/api/v1/message/auth/messages",
                "{\"type\":1,\"itype\":\"comment\",\"messageContent\":{\"uid\":9,\"nickname\":\"Cat\",\"feedId\":3}}");
        send("POST", "message/api/v1/message/auth/messages", "{\"type\":1,\"itype\":\"comment\",\"messageContent\":"
                + "{\"uid\":11,\"nickname\":\"Dan\",\"feedId\":3,\"copy\":\"回复了你的评论\"}}");

        // Waits for the later-posted sender, then asserts both names, so the test does not rest on
        // which row appears first.
        String shown = open(DeepLinkUrls.commentMessageUrl(1), "Dan|");
        assertTrue(shown, shown.contains("Cat|") && shown.contains("Dan|"));
    }
}
