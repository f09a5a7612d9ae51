/*
 * Exercises LegacyImageLoaderImpl against MockWebServer in four cases: a URL load followed by a
 * second load answered from memory, a download kept on disk for a separate loader, a 404 under
 * NETWORK_ONLY, and a decode from a local file path. Each test builds PNG bytes with png(), calls
 * load or loadWithPolicy with a Result and polls Result.done through TestSignIn.await.
 * server.getRequestCount() then shows whether the network was used. setUp gives every test a
 * started server and a new loader built from an ExecutorPool with arguments 5 and true and a plain
 * OkHttpClient.
 */
package org.velreren.basecore.image.legacy;

import android.app.Application;
import android.graphics.Bitmap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.velreren.basecore.image.AbstractImageLoader;
import org.velreren.basecore.image.impl.legacy.ExecutorPool;
import com.iqiyi.snap.app.TestSignIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LegacyImageLoaderImplTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    /**
     * Reassigned in setUp, so no test sees another test's loader.
     */
    private LegacyImageLoaderImpl loader;

    /** Records the one answer a load gives. */
    static class Result implements AbstractImageLoader.ImageListener {
        Bitmap bitmap;
        /**
         * MIN_VALUE marks "no error reported", so any real code, including 0 and -1, differs from
         * it.
         */
        int error = Integer.MIN_VALUE;
        /**
         * Both callbacks set done, so a wait on it ends on either a bitmap or an error.
         */
        boolean done;

        @Override
        public void onSuccess(Bitmap bitmap, String source) {
            this.bitmap = bitmap;
            done = true;
        }

        @Override
        public void onError(int httpCode) {
            error = httpCode;
            done = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        server.start();
        loader = new LegacyImageLoaderImpl(new ExecutorPool(5, true), new OkHttpClient());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static byte[] png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG ignores the quality value; the bytes encode a bitmap of exactly the given size.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void anImageIsLoadedFromTheServerAndThenFromMemory() throws Exception {
        server.enqueue(new MockResponse().setBody(new Buffer().write(png(8, 6))));
        String url = server.url("/img/a.png").toString();

        Result first = new Result();
        // The same url is loaded twice in this test; the second call must not reach the server.
        loader.load(app, null, url, first, true);
        assertTrue("no answer", TestSignIn.await(() -> first.done));
        assertNotNull(first.bitmap);
        assertEquals(8, first.bitmap.getWidth());

        Result second = new Result();
        loader.load(app, null, url, second, true);
        // This is checked right after load returns, with no wait, so a memory hit must call
        // onSuccess inside load itself.
        assertTrue("a memory hit answers at once", second.done);
        // One request in total: the second load took nothing from the network.
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void aDownloadedImageIsKeptOnDiskForTheNextLoader() throws Exception {
        server.enqueue(new MockResponse().setBody(new Buffer().write(png(6, 2))));
        String url = server.url("/img/b.jpg").toString();
        Result first = new Result();
        loader.load(app, null, url, first, true);
        assertTrue("no answer", TestSignIn.await(() -> first.done));
        // The disk write may finish after the callback, so the test waits for the file. If it were
        // missing, the second load would go to the server and the count would no longer be 1.
        TestSignIn.await(() -> new DiskCache().exists(app, url, 0));

        Result second = new Result();
        // A separate loader instance serves the second load; with the server still at one request,
        // the 6-pixel-wide bitmap came without the network.
        new LegacyImageLoaderImpl(new ExecutorPool(5, true), new OkHttpClient()).load(app, null, url, second, true);
        assertTrue("no answer", TestSignIn.await(() -> second.done));
        assertEquals(6, second.bitmap.getWidth());
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void aNetworkOnlyFetchOfAMissingImageReportsMinusOne() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404));
        Result result = new Result();
        // NETWORK_ONLY sends the load to the server, which answers the one queued response with
        // 404.
        loader.loadWithPolicy(app, server.url("/none.jpg").toString(), result, false, AbstractImageLoader.FetchPolicy.NETWORK_ONLY);
        assertTrue("no answer", TestSignIn.await(() -> result.done));
        // The listener gets -1 for the 404, not the HTTP status itself.
        assertEquals(-1, result.error);
    }

    @Test
    public void aLocalFileIsDecodedWithoutTheNetwork() throws Exception {
        File file = new File(app.getCacheDir(), "local.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png(5, 4));
        }
        Result result = new Result();
        // An absolute file path takes the place of a URL; the zero request count below shows it
        // was decoded from the file.
        loader.load(app, null, file.getAbsolutePath(), result, true);
        assertTrue("no answer", TestSignIn.await(() -> result.done));
        // Height 4 matches png(5, 4), so it was this file that was decoded.
        assertEquals(4, result.bitmap.getHeight());
        assertEquals(0, server.getRequestCount());
    }
}
