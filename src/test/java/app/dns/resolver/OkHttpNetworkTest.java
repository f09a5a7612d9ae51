/*
 * One unit test runs the network from OkHttpNetworkFactory against a MockWebServer started fresh
 * before each test and shut down after it. A queued 201 answer with a header and body is fetched
 * by a GET carrying its own header plus an extra header map. The recorded request and the returned
 * NetworkResponse are then both checked.
 */
package app.dns.resolver;

import static org.junit.Assert.assertEquals;

import app.net.HttpDnsContext;
import app.net.HttpRequest;
import app.net.network.Network;
import app.net.response.NetworkResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The OkHttp network sends a request with its own and the added headers to a local server and hands back
 * the answer's status, headers and body.
 */
@RunWith(RobolectricTestRunner.class)
public class OkHttpNetworkTest {
    /**
     * A new server per test, so queued answers and recorded requests never carry over.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void getIsAnsweredWithStatusHeadersAndBody() throws Exception {
        // Answers are served in queue order; this single one answers the single request.
        server.enqueue(new MockResponse().setResponseCode(201).setHeader("X-Answer", "yes").setBody("hello"));
        HttpDnsContext.ConnectionConfig config = new HttpDnsContext.ConnectionConfig();
        Network network = new OkHttpNetworkFactory().create(RuntimeEnvironment.getApplication(), config);
        HttpRequest<String> request = new HttpRequest.Builder<String>().url(server.url("/ping").toString())
                .method(HttpRequest.HttpMethod2.GET).header("X-Own", "1").build(String.class);

        // The map's headers are sent along with the request's own headers.
        NetworkResponse response = network.execute(request, Collections.singletonMap("X-Added", "2"));

        // takeRequest waits until the server has received the request.
        RecordedRequest recorded = server.takeRequest();
        assertEquals("GET", recorded.getMethod());
        assertEquals("1", recorded.getHeader("X-Own"));
        assertEquals("2", recorded.getHeader("X-Added"));
        assertEquals(201, response.statusCode);
        // The server sent "X-Answer" and the lookup uses lower case, so the returned header map
        // must be keyed in lower case.
        assertEquals("yes", response.headers.get("x-answer"));
        // No redirect happens, so the final URL equals the requested one.
        assertEquals(server.url("/ping").toString(), response.finalUrl);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = response.content;
        // Reads the body to its end before comparing text.
        for (int b = in.read(); b >= 0; b = in.read()) {
            out.write(b);
        }
        assertEquals("hello", out.toString("UTF-8"));
    }
}
