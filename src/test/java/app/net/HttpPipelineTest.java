/*
 * Starts a MockWebServer for each test, initialises HttpDnsContext and installs HttpStackAdapter
 * on NetEngine, then sends requests built with HttpRequestBuilder and collects the outcome in a
 * Result callback. One test checks that a GET with a page parameter comes back parsed into a
 * JSONObject. The other queues two 500 answers and expects onFailure with a NetworkException
 * carrying status 500.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.net.adapter.HttpStackAdapter;

import com.velreren.net.core.NetEngine;
import com.velreren.net.http.HttpRequest;
import com.velreren.net.http.ResponseCallback;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import com.iqiyi.snap.app.TestSignIn;

/**
 * A request of the net API goes through the stack adapter, the request queue and the OkHttp stack to a
 * local server, and its parsed answer comes back on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpPipelineTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // DNS context and stack adapter are set before any request is built, so every request in
        // the test goes through the OkHttp-backed stack.
        HttpDnsContext.getInstance().init(RuntimeEnvironment.getApplication(), null);
        NetEngine.getInstance().setStackAdapter(new HttpStackAdapter());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Records either a parsed value or an error and then sets done. done is volatile and written
     * last, so once a polling thread reads it as true, it also sees the value or error written by
     * the callback's thread.
     */
    static class Result<T> implements ResponseCallback<T> {
        volatile boolean done;
        T value;
        Exception error;

        @Override
        public void onResponse(T response) {
            value = response;
            done = true;
        }

        @Override
        public void onFailure(Exception e) {
            error = e;
            done = true;
        }
    }

    @Test
    public void getWithParamsIsAnsweredAsJson() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"A00000\",\"data\":{\"n\":3}}")
                .setHeader("Content-Type", "application/json; charset=UTF-8"));
        Result<JSONObject> result = new Result<>();
        new HttpRequest.HttpRequestBuilder<JSONObject>()
                .url(server.url("/feed/list").toString())
                .addParam("page", "2")
                .parser(JSONObject.class)
                .build()
                .sendRequest(result);
        // The result of await is ignored; the assertTrue below reports a timeout.
        TestSignIn.await(() -> result.done);

        assertTrue(result.done);
        // The error's text becomes the message, so a failed request shows why value is null.
        assertNotNull(String.valueOf(result.error), result.value);
        assertEquals(3, result.value.getJSONObject("data").getInt("n"));
        // takeRequest returns the first request the server recorded; its method must be GET.
        RecordedRequest recorded = server.takeRequest();
        assertEquals("GET", recorded.getMethod());
    }

    @Test
    public void serverErrorReachesOnFailureWithStatus() throws Exception {
        // Two 500 answers are queued, so if the pipeline sends the request again after the first
        // failure, that second send gets an answer instead of waiting on an empty queue.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("down"));
        server.enqueue(new MockResponse().setResponseCode(500).setBody("down"));
        Result<String> result = new Result<>();
        new HttpRequest.HttpRequestBuilder<String>()
                .url(server.url("/broken").toString())
                .build()
                .sendRequest(result);
        TestSignIn.await(() -> result.done);

        assertTrue(result.done);
        assertTrue(result.error instanceof com.velreren.net.http.NetworkException);
        // The exception's statusCode field must carry the server's 500.
        assertEquals(500, ((com.velreren.net.http.NetworkException) result.error).statusCode);
    }
}
