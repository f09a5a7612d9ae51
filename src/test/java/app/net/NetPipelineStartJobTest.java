package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;

import net.jalvovia.listener.ResponseListener;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.net.error.NetError;
import localserver.LocalServer;

/**
 * The app's start hands the request pipeline its context, and a request of the pipeline (as the passport
 * SDK sends them) goes out through the library's OkHttpNetwork, whose interceptor drops OkHttp's own
 * User-Agent, to the local server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class NetPipelineStartJobTest {

    @Test
    public void theStartedPipelineSendsThroughOkHttpNetwork() throws Exception {
        assertSame(RuntimeEnvironment.getApplication(), HttpDnsContext.getInstance().getContext());
        LocalServer server = LocalServer.start();
        server.route("/net/agent", request -> new LocalServer.Reply(200, "text/plain",
                request.headers.getOrDefault("user-agent", "none").getBytes(StandardCharsets.UTF_8)));
        final String[] answer = new String[1];
        new HttpRequest.Builder<String>().url(server.url() + "net/agent").method(HttpRequest.HttpMethod2.GET)
                .build(String.class).send(new ResponseListener<String>() {
                    @Override
                    public void onResponse(String response) {
                        answer[0] = response;
                    }

                    @Override
                    public void onErrorResponse(NetError error) {
                        answer[0] = "error " + error;
                    }
                });
        TestSignIn.await(() -> answer[0] != null);

        assertEquals("none", answer[0]);
    }
}
