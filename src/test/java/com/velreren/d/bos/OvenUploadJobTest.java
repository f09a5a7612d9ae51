/*
 * Runs one cover upload end to end through OvenUploader. A login event starts the uploader and the
 * stored token is marked expired. The cover is then written to the cache dir and uploaded, and the
 * URL in the result is fetched so its bytes can be compared with the file's.
 */
package com.velreren.d.bos;

import android.os.Looper;

import app.passport.PassportService;

import com.iqiyi.snap.app.TestSnapApplication;
import com.velreren.d.c.a.prefs.UploadTokenPrefs;
import com.velreren.net.oven.ProgressCallback;
import com.velreren.net.oven.UploadResult;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class OvenUploadJobTest {

    @Test
    public void coverIsSentToTheOvenServerWithAFreshToken() throws Exception {
        // A login starts the uploader, as the passport's event does in the app.
        EventBus.getDefault().post(new PassportService.LoginEvent());
        // Runs the work the login posted on the main looper before the upload begins.
        shadowOf(Looper.getMainLooper()).idle();
        // An earlier token has run out, so a fresh one is asked of the gateway.
        UploadTokenPrefs.instance.setExpireAt(0);
        File cover = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.jpg");
        Files.write(cover.toPath(), "cover bytes".getBytes(StandardCharsets.UTF_8));
        List<Object> results = new ArrayList<>();
        OvenUploader.INSTANCE.uploadFile("snap", cover.getPath(), "cover-1", new ProgressCallback<UploadResult>() {
            @Override
            public void onSuccess(UploadResult data) {
                results.add(data);
            }

            @Override
            public void onFailure(String msg) {
                results.add(msg);
            }
        });
        // The first result is read as soon as uploadFile returns, so the callback must have run by
        // then; String.valueOf(results) puts any failure message into the assertion.
        assertTrue(String.valueOf(results), results.get(0) instanceof UploadResult);
        UploadResult result = (UploadResult) results.get(0);
        // The result keeps the id that the upload was given.
        assertEquals("cover-1", result.getFileId());
        // Reads the returned URL back and compares it with the bytes written to the cover file.
        try (InputStream in = new URL(result.getUrl()).openStream()) {
            assertEquals("cover bytes", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
