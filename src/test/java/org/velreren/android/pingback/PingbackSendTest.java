/*
 * Runs the pingback module under Robolectric and checks four things. The default business key
 * resolves to a manager. Sending a pingback with a URL issues an HTTP GET for exactly that path
 * and query. A pingback with no URL can be sent without throwing. The content provider stores a
 * row in its QoS table and returns it on query. Each test builds its own objects, and only the
 * send test opens a socket.
 */
package org.velreren.android.pingback;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.velreren.android.pingback.internal.db.PingbackContentProvider;
import org.robolectric.Robolectric;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class PingbackSendTest {

    @Test
    public void defaultBusinessHasAManager() {
        assertNotNull(PingbackManagerFactory.getManager(PingbackGlobal.getBizKey()));
    }

    @Test
    public void sendRequestsThePingbackUrl() throws Exception {
        // Port 0 lets the system pick a free port, which is read back with getLocalPort to build
        // the URL. The 5-second timeout makes accept throw rather than hang if no request arrives.
        try (ServerSocket server = new ServerSocket(0)) {
            server.setSoTimeout(5000);
            // disableDefaultParams keeps the query exactly as written, so the request line can be
            // compared with the literal path below.
            Pingback.obtain().setUrl("http://localhost:" + server.getLocalPort() + "/v5/alt/act?t=20&rseat=share")
                    .disableDefaultParams().send();
            try (Socket socket = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                String requestLine = in.readLine();
                OutputStream out = socket.getOutputStream();
                // An empty 200 with Connection: close ends the sender's exchange. The reply is
                // written before the assertion, so the client is answered even when the assertion
                // throws.
                out.write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.UTF_8));
                out.flush();
                assertEquals("GET /v5/alt/act?t=20&rseat=share HTTP/1.1", requestLine);
            }
        }
    }

    @Test
    public void pingbackWithoutUrlIsNotSent() {
        // No url: the manager drops it instead of failing the caller.
        Pingback.obtain().send();
    }

    @Test
    public void providerStoresAndReadsTheQosTable() {
        // setupContentProvider creates the provider and runs its onCreate, so insert and query can
        // be called on it directly without a resolver.
        PingbackContentProvider provider = Robolectric.setupContentProvider(PingbackContentProvider.class);
        Uri table = Uri.parse("content://org.velreren.pingback/pingback_qos_data");
        ContentValues values = new ContentValues();
        values.put("content_json", "{\"t\":1}");
        provider.insert(table, values);
        try (Cursor cursor = provider.query(table, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
        }
    }
}
