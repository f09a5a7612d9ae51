/*
 * Checks that HttpRequest reports per-request statistics through the provider set on
 * HttpDnsContext. get() installs a provider whose listener appends to reported, sends a GET to the
 * local server, and waits until both an answer and a report have arrived. A served file gives a
 * successful report whose url holds the path, and buildStatsMap gives one map with that path. A
 * missing file gives an error answer and a failed report carrying a NetError. tearDown removes the
 * provider so later tests run without it.
 */
package net.milevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.net.HttpDnsContext;
import app.net.HttpRequest;
import app.net.error.NetError;

import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;

import net.jalvovia.listener.ResponseListener;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import localserver.LocalServer;
import localserver.NetEndpoints;

/**
 * Request statistics: the library's caller hands HttpDnsContext a stats provider; a request sent through the
 * started pipeline to the local server reports its stats to the provider's listener when it finishes, or fails.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class RequestStatsJobTest {

    @After
    public void tearDown() {
        // The provider is state held by the shared context, so it is cleared after each test.
        HttpDnsContext.getInstance().setStatsProvider(null);
    }

    /**
     * A thread-safe list, since await reads it on the test thread while reports are added as
     * requests finish.
     */
    private final List<RequestStats> reported = new CopyOnWriteArrayList<>();
    /**
     * Holds the body, or "error " plus the error, whichever listener callback runs.
     */
    private final String[] answer = new String[1];

    /** Sends a GET through the started pipeline, with a stats provider handed in as the library's caller does. */
    private HttpRequest<String> get(String path) throws Exception {
        // The provider hands out a listener, and reported::add is the listener each finished
        // request's stats go to.
        HttpDnsContext.getInstance().setStatsProvider(() -> reported::add);
        HttpRequest<String> request = new HttpRequest.Builder<String>()
                .url(LocalServer.start().url() + path).method(HttpRequest.HttpMethod2.GET).build(String.class);
        request.send(new ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                answer[0] = response;
            }

            @Override
            public void onErrorResponse(NetError error) {
                answer[0] = "error " + error;
            }
        });
        // Waits on both conditions, since the answer and the stats report can arrive in either
        // order.
        assertTrue(TestSignIn.await(() -> answer[0] != null && !reported.isEmpty()));
        return request;
    }

    @Test
    public void aFinishedRequestReportsItsStats() throws Exception {
        NetEndpoints.FILES.put("/files/stats.txt", "counted".getBytes(StandardCharsets.UTF_8));
        // The query n=1 is part of the url, but the path recorded in the stats map below leaves it
        // out.
        HttpRequest<String> request = get("files/stats.txt?n=1");

        assertEquals("counted", answer[0]);
        RequestStats stats = reported.get(0);
        assertTrue(stats.isSuccessful());
        assertTrue(stats.url, stats.url.contains("/files/stats.txt"));
        List<HashMap<String, Object>> maps = request.buildStatsMap();
        assertEquals(1, maps.size());
        assertEquals("/files/stats.txt", maps.get(0).get("path"));
    }

    @Test
    public void aFailedRequestReportsItsError() throws Exception {
        get("files/none.txt");

        // none.txt is never put in NetEndpoints.FILES, so the request fails and the error
        // callback's text starts with "error".
        assertTrue(answer[0], answer[0].startsWith("error"));
        assertFalse(reported.get(0).isSuccessful());
        assertTrue(reported.get(0).getException() instanceof NetError);
    }
}
