/*
 * Serves a 7-by-3 PNG from MockWebServer, initializes ImageLoader with Fresco disabled and loads
 * the server's url. The bitmap or the HTTP error code is collected through an ImageListener. The
 * test waits for either answer, then checks that no error came and that the width is 7. NATIVE
 * graphics mode makes bitmap creation and PNG compression real, so the served bytes decode to an
 * image of that size.
 */
package org.velreren.basecore.image;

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

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;
import com.iqiyi.snap.app.TestSignIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test, so each test gets its own server, started in setUp
     * and shut down in tearDown.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void anInitializedLoaderFetchesAnImageFromTheServer() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // For PNG the quality value 100 is ignored, since the format is lossless.
        Bitmap.createBitmap(7, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        server.enqueue(new MockResponse().setBody(new Buffer().write(png.toByteArray())));

        // Fresco's pipeline needs its native memory chunks, which the JVM lacks: the legacy loader serves.
        ImageLoader.initialize(new ImageLoaderConfig.Builder(app).setFrescoEnabled(false).build());
        final Bitmap[] got = new Bitmap[1];
        // 0 stands for "no error yet", so an onError call with code 0 could not be told apart from
        // no answer.
        final int[] error = {0};
        ImageLoader.loadImage(app, server.url("/a.png").toString(), new AbstractImageLoader.ImageListener() {
            @Override
            public void onSuccess(Bitmap bitmap, String source) {
                got[0] = bitmap;
            }

            @Override
            public void onError(int httpCode) {
                error[0] = httpCode;
            }
        });
        // The wait's result is not asserted; on a timeout got[0] stays null and the assertTrue
        // below fails.
        TestSignIn.await(() -> got[0] != null || error[0] != 0);
        assertEquals(0, error[0]);
        assertTrue(got[0] != null);
        // Width 7 matches the bitmap encoded above, so the image was really decoded, not replaced
        // by some other bitmap.
        assertEquals(7, got[0].getWidth());
    }
}
