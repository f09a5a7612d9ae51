/*
 * Robolectric job tests drive an advert page's calendar bridge from start to end. One helper opens
 * the page in the web container and waits until the calendar handler is registered. Another sends
 * a JSON bridge call whose times lie a day ahead. Each test then checks the rows written to a fake
 * calendar provider, the JavaScript answer loaded back into the web view, or the dialogs for
 * booking by text message when permission is refused. DeviceCalendar keeps its rows in a static
 * map, not per instance, so the test reads exactly what the app's content resolver inserted.
 */
package app.ads;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.iqiyi.passportsdk.internal.ipc.UserTrackerService;
import com.iqiyi.snap.R;
import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.webcontainer.commonwebview.CommonWebView;
import com.iqiyi.webcontainer.webview.JsBridge;
import com.iqiyi.webcontainer.webview.JsHandlerRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.velreren.basecore.widget.commonwebview.WebViewConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.feed.tab.HomeTabJobTest;
import localserver.FeedEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An advert's page subscribes its event to the calendar through the web bridge: with the calendar permissions
 * granted, the event and its reminder go into the device's calendar, and the page is told it was added; with the
 * permission turned down, the reminder is booked by text message on the marketing server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class CalendarSubscribeJobTest {

    /** The device's calendar provider: rows per table, queried by "column = ?" selections. */
    public static class DeviceCalendar extends ContentProvider {
        /**
         * Rows keyed by the first path segment of the URI, such as "events" or "reminders"; each
         * list holds the inserted values in insertion order, each with an added "_id".
         */
        static final Map<String, List<ContentValues>> TABLES = new HashMap<>();

        private static List<ContentValues> table(Uri uri) {
            return TABLES.computeIfAbsent(uri.getPathSegments().get(0), k -> new ArrayList<>());
        }

        @Override public boolean onCreate() { return true; }

        @Override public Uri insert(Uri uri, ContentValues values) {
            List<ContentValues> rows = table(uri);
            // The values are copied into a new row before "_id" is added, so the caller's own
            // ContentValues is left unchanged.
            ContentValues row = new ContentValues(values);
            // Ids are 1-based and follow the list position: the first insert gets 1, the second 2;
            // rows are never removed, since delete below does nothing, so ids stay unique.
            row.put("_id", rows.size() + 1L);
            rows.add(row);
            // Any query parameters on the insert URI are dropped, and the id appended is
            // rows.size() after the add, which equals the "_id" just stored, e.g. .../events/1 for
            // the first event.
            return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), rows.size());
        }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            List<String> columns = new ArrayList<>();
            // Collects column names from each "column = ?" clause in order, so "calendar_id = ?
            // AND title = ?" gives [calendar_id, title], matched to args by position; other
            // operators are ignored, and a null selection yields no columns, so every row matches.
            Matcher m = Pattern.compile("(\\w+) = \\?").matcher(selection == null ? "" : selection);
            while (m.find()) {
                columns.add(m.group(1));
            }
            // Only "_id" is returned, whatever projection the caller asks for.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id"});
            for (ContentValues row : table(uri)) {
                boolean match = true;
                for (int i = 0; i < columns.size(); i++) {
                    // Values are compared as strings; a row without the column reads as null and
                    // fails the match. args must hold at least one entry per placeholder found, or
                    // indexing throws.
                    match &= args[i].equals(row.getAsString(columns.get(i)));
                }
                if (match) {
                    cursor.addRow(new Object[]{row.getAsLong("_id")});
                }
            }
            return cursor;
        }

        /**
         * getType answers null, and delete and update change nothing and report 0 rows.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** The advert's page, opened through the web container; answers its web view once the calendar bridge is registered. */
    private static WebView openAdvertPage(Application app) throws Exception {
        // Binds the user-tracker service component straight to that service's binder, so the web
        // container's bind call connects inside Robolectric.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UserTrackerService.class),
                Robolectric.buildService(UserTrackerService.class).get().onBind(null));
        // Opening only records a started activity; the next line picks up that intent and the
        // activity is built by hand from it.
        CommonWebViewHelper.getInstance().openWebView(app,
                new WebViewConfiguration.Builder().setLoadUrl("http://h5.videoapp.example/premiere").build());
        Intent started = shadowOf(app).getNextStartedActivity();
        // setup() takes the web container activity through create, start and resume.
        CommonWebView page = Robolectric.buildActivity(CommonWebView.class, started).setup().get();
        // Runs the main-looper tasks posted while the page was set up.
        shadowOf(Looper.getMainLooper()).idle();
        // Polls until the "JSBRIDGE_ADD_EVENT_CALENDAR" handler exists, so that the bridge call
        // made afterwards has a handler to reach.
        assertTrue(TestSignIn.await(() -> JsHandlerRegistry.getInstance().getHandler("JSBRIDGE_ADD_EVENT_CALENDAR") != null));
        return page.getWebViewContainer().getWebview();
    }

    /** The page asks the bridge to add its event (code), starting in a day. */
    private static long addEvent(WebView web, String code) {
        // Start time in seconds, one day ahead: if now is 1,700,000,000 s, start is 1,700,086,400,
        // the end is one hour later and the alert is 600 s before the start.
        long start = System.currentTimeMillis() / 1000 + 86400;
        // Fetches the object the web view exposes to JavaScript under that name; invoking it plays
        // the part of the page's script.
        JsBridge bridge = (JsBridge) shadowOf(web).getJavascriptInterface("__$$$_native_call_");
        // func names the handler, callback_handle 7 is echoed back in the answer, and every
        // argument, times included, is sent as a string.
        bridge.invoke("{\"func\":\"JSBRIDGE_ADD_EVENT_CALENDAR\",\"callback_handle\":7,\"arguments\":{\"code\":\"" + code + "\",\"allday\":\"0\","
                + "\"startdate\":\"" + start + "\",\"enddate\":\"" + (start + 3600) + "\",\"alertdate\":\"" + (start - 600) + "\","
                + "\"title\":\"Premiere night\",\"description\":\"Hall 2\"}}");
        // Runs the handler's work posted to the main looper, so the rows and the answer exist when
        // this returns.
        shadowOf(Looper.getMainLooper()).idle();
        // The start is returned so the caller can compare it with the stored dtstart.
        return start;
    }

    @Test
    public void anAdvertsEventIsAddedToTheCalendar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted first, so the handler can write to the calendar without
        // asking.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // Registers the fake provider under the calendar authority, so the app's inserts land in
        // TABLES.
        Robolectric.setupContentProvider(DeviceCalendar.class, "com.android.calendar");
        WebView web = openAdvertPage(app);

        long start = addEvent(web, "c1");

        // The first row of the events table is the one the bridge call inserted.
        ContentValues event = DeviceCalendar.TABLES.get("events").get(0);
        assertEquals("Premiere night", event.getAsString("title"));
        // The bridge takes seconds and the row holds milliseconds: 1,700,086,400 becomes
        // 1,700,086,400,000.
        assertEquals(start * 1000, (long) event.getAsLong("dtstart"));
        // Alert 600 s before the start gives a reminder of 10 minutes.
        assertEquals(10L, (long) DeviceCalendar.TABLES.get("reminders").get(0).getAsLong("minutes"));
        // The page is answered by loading a javascript: URL that carries handle 7 and result "1".
        String answer = shadowOf(web).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:") && answer.contains("\"handle\":7") && answer.contains("\"result\":\"1\""));
    }

    /** A page that leaves the reminder time empty is told that its event was not added. */
    @Test
    public void anEventWithoutAReminderTimeIsTurnedDown() throws Exception {
        // This test neither grants calendar permissions nor registers the provider.
        WebView web = openAdvertPage(RuntimeEnvironment.getApplication());
        // Same call as addEvent but with callback_handle 8, code c3 and an empty alertdate.
        long start = System.currentTimeMillis() / 1000 + 86400;
        ((JsBridge) shadowOf(web).getJavascriptInterface("__$$$_native_call_")).invoke("{\"func\":\"JSBRIDGE_ADD_EVENT_CALENDAR\","
                + "\"callback_handle\":8,\"arguments\":{\"code\":\"c3\",\"allday\":\"0\",\"startdate\":\"" + start + "\","
                + "\"enddate\":\"" + (start + 3600) + "\",\"alertdate\":\"\",\"title\":\"Premiere night\",\"description\":\"Hall 2\"}}");
        // Runs the handler's posted work so its answer is loaded.
        shadowOf(Looper.getMainLooper()).idle();

        // Handle 8 ties this answer to this call; result "0" means not added.
        String answer = shadowOf(web).getLastLoadedUrl();
        assertTrue(answer, answer.contains("\"handle\":8") && answer.contains("\"result\":\"0\""));
    }

    /** Without the calendar permission, the user turns it down and books the reminder by text message instead. */
    @Test
    public void aRefusedCalendarBooksATextMessageReminder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // No permission is granted here, so the add call ends with a dialog asking for it.
        addEvent(openAdvertPage(app), "c2");
        // Taps the dialog button with this label to refuse; idling lets the dialog that follows
        // appear.
        HomeTabJobTest.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "禁止").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The newest dialog is now the one asking for a phone number.
        View phoneDialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) phoneDialog.findViewById(R.id.phone_num_edittext)).setText("13900007777");
        // Confirming sends the booking for code c2 with the typed number.
        HomeTabJobTest.withText(phoneDialog, "确定").performClick();

        // Polls until the local server has recorded the number under the event's code.
        assertTrue(TestSignIn.await(() -> FeedEndpoints.smsSubscribers("c2").contains("13900007777")));
        // After booking, the latest dialog must show this confirmation text.
        assertTrue(TestSignIn.await(() -> HomeTabJobTest.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "已添加日历提醒")));
    }
}
