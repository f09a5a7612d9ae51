/*
 * Sends one click pingback for the share_qq seat and waits until the local statistics server has
 * an act event with that seat. It then checks the fields of the last act event: seat, page, t, a
 * non-empty u and mkey. hasSeat scans the whole act list, while the asserts read only its last
 * entry.
 */
package app.pingback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import localserver.ShareStatsEndpoints;

/**
 * A click pingback of the started app goes through the pingback library to the behaviour log of the
 * local server, with the device's fields and the channel of assets/qiyi.properties as mkey.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class PingbackSenderTest {

    @Test
    public void clickPingbackReachesTheServer() throws Exception {
        // On the server these arguments show up as rpage feed, rseat share_qq and t 20; the others
        // are not checked here.
        PingbackSender.sendPingback(RuntimeEnvironment.getApplication(), "share_block", "feed", "share_qq", "7", "20");
        // The await's result is not asserted; the asserts below fail if the event never arrives.
        TestSignIn.await(() -> hasSeat(ShareStatsEndpoints.of("act")));
        List<ShareStatsEndpoints.Event> sent = ShareStatsEndpoints.of("act");

        assertFalse(sent.isEmpty());
        // The newest act event is taken as the one this test sent.
        ShareStatsEndpoints.Event event = sent.get(sent.size() - 1);
        assertEquals("share_qq", event.fields.get("rseat"));
        assertEquals("feed", event.fields.get("rpage"));
        assertEquals("20", event.fields.get("t"));
        // u is only required to be non-empty, since its value comes from the device.
        assertFalse(event.fields.get("u").isEmpty());
        assertEquals("snap", event.fields.get("mkey"));
    }

    private static boolean hasSeat(List<ShareStatsEndpoints.Event> events) {
        for (ShareStatsEndpoints.Event event : events) {
            if ("share_qq".equals(event.fields.get("rseat"))) {
                return true;
            }
        }
        return false;
    }
}
