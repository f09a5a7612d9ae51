/*
 * Two job tests run the network made by OkHttpNetworkFactory against the app's local test server,
 * reached by the name "localhost". With HTTP DNS on, a stored file is fetched and its status and
 * body checked. The other test sends a first request with its own resolver, pointed at a loopback
 * address where nothing listens, then checks that a plain request on the same network still
 * succeeds.
 */
package app.dns.resolver;

import android.app.Application;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import app.net.HttpDnsContext;
import app.net.HttpRequest;
import app.net.network.Network;
import app.net.response.NetworkResponse;
import localserver.NetEndpoints;

import static org.junit.Assert.assertEquals;

/**
 * HTTP DNS switched on in the network's settings: a host name that no HTTP DNS answer covers is
 * resolved by the system resolver behind HttpDnsService, and the request reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.iqiyi.snap.app.TestSnapApplication.class)
public class HttpDnsFallbackJobTest {

    @Test
    public void aHostNameIsResolvedByTheSystemResolverBehindHttpDns() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // HttpDnsContext is set up with this config first, and the same config then goes to the
        // factory.
        HttpDnsContext.ConnectionConfig config = new HttpDnsContext.ConnectionConfig().setHttpDnsEnabled(true);
        HttpDnsContext.instance().init(app, config);
        Network network = new OkHttpNetworkFactory().create(app, config);
        // The local server answers this path with these bytes.
        NetEndpoints.FILES.put("/files/dns.txt", "resolved".getBytes(StandardCharsets.UTF_8));
        // Only the port comes from the snap.api.url property; the host is the name "localhost", so
        // it must be resolved and is not a literal address.
        String url = "http://localhost:" + Uri.parse(System.getProperty("snap.api.url")).getPort() + "/files/dns.txt";
        HttpRequest<String> request = new HttpRequest.Builder<String>().url(url)
                .method(HttpRequest.HttpMethod2.GET).build(String.class);

        NetworkResponse response = network.execute(request, Collections.<String, String>emptyMap());

        assertEquals(200, response.statusCode);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = response.content;
        // Reads the body one byte at a time until read() returns -1.
        for (int b = in.read(); b >= 0; b = in.read()) {
            out.write(b);
        }
        assertEquals("resolved", out.toString("UTF-8"));
    }

    @Test
    public void aRequestsOwnResolverIsNotKeptForTheNextRequest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A default config, with HTTP DNS not switched on.
        Network network = new OkHttpNetworkFactory().create(app, new HttpDnsContext.ConnectionConfig());
        NetEndpoints.FILES.put("/files/dns.txt", "resolved".getBytes(StandardCharsets.UTF_8));
        String url = "http://localhost:" + Uri.parse(System.getProperty("snap.api.url")).getPort() + "/files/dns.txt";
        // The first request's own resolver sends the host to an address where nothing listens.
        HttpRequest<String> first = new HttpRequest.Builder<String>().url(url).method(HttpRequest.HttpMethod2.GET)
                .cacheControl(host -> "127.0.0.2").build(String.class);
        // The first request's failure is expected and swallowed; only the second request's result
        // is asserted.
        try {
            network.execute(first, Collections.<String, String>emptyMap());
        } catch (Exception refused) {
        }
        // Built without a resolver of its own, so it uses the network's usual resolution.
        HttpRequest<String> second = new HttpRequest.Builder<String>().url(url)
                .method(HttpRequest.HttpMethod2.GET).build(String.class);

        // A 200 shows localhost reached the server again, not the address the first request used.
        assertEquals(200, network.execute(second, Collections.<String, String>emptyMap()).statusCode);
    }
}
