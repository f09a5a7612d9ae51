/*
 * Posts a login event so that the log uploader starts, then checks the files under uploadlog/mix
 * in the app's external log dir. Over Wi-Fi, an earlier file is gzipped, posted to the local
 * publish endpoint under its name plus .gz, and deleted. A file the uploader is still writing is
 * neither posted nor deleted. The network type is set on the ConnectivityManager shadow before the
 * login, so the uploader sees it when it starts.
 */
package com.velreren.logging;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import app.passport.PassportService;

import com.iqiyi.snap.app.TestSnapApplication;
import com.velreren.upload.base.EnvironmentInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import localserver.PublishEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class LogUploadJobTest {

    @Test
    public void earlierLogsAreGzippedPostedAndRemovedWhenTheUploaderStarts() throws Exception {
        // The uploader's mix folder is created ahead of time so that an earlier log can be placed
        // in it before the uploader starts.
        File mix = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("log"), "uploadlog/mix");
        mix.mkdirs();
        File earlier = new File(mix, "mix_earlier.txt");
        Files.write(earlier.toPath(), "an earlier upload\n".getBytes(StandardCharsets.UTF_8));
        // Logs go up only over Wi-Fi or Ethernet.
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Sets the active network to Wi-Fi, connected and available.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // A login starts the uploader, which opens a new log file and uploads the others.
        EventBus.getDefault().post(new PassportService.LoginEvent());
        // Runs the work the login posted on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // Confirms that the uploader's log dir is the one the earlier file was written to.
        assertEquals(mix.getPath(), new File(EnvironmentInfo.getLogDir(), "mix").getPath());
        // The file's removal is polled for, up to 10 s with 20 ms between checks.
        long end = System.currentTimeMillis() + 10_000;
        while (earlier.exists() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertFalse(earlier.exists());
        // Posted logs are keyed by file name plus .gz.
        byte[] posted = PublishEndpoints.logs().get("mix_earlier.txt.gz");
        // Unzipping the posted bytes must give back the earlier file's text exactly.
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(posted))) {
            assertEquals("an earlier upload\n", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void theLogFileBeingWrittenIsNeitherPostedNorRemoved() throws Exception {
        File mix = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("log"), "uploadlog/mix");
        // Over mobile data the uploader that the login starts leaves the files alone.
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Sets the active network to mobile data, connected.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        EventBus.getDefault().post(new PassportService.LoginEvent());
        shadowOf(Looper.getMainLooper()).idle();
        List<File> active = new ArrayList<>();
        // activeFiles yields the paths of the files being written; only those inside the mix
        // folder are kept.
        for (String path : LogUploader.activeFiles(LogUploader.instance).values()) {
            if (path.startsWith(mix.getAbsolutePath())) {
                active.add(new File(path));
            }
        }
        // At least one file must be open there, or the loop below would check nothing.
        assertFalse(active.isEmpty());
        // The upload that Wi-Fi would run, here on this thread.
        LogUploader.startUploadThread(LogUploader.instance, mix.getAbsolutePath(), true);
        // Each active file must survive the upload, and none of them may have been posted.
        for (File file : active) {
            assertTrue(file.exists());
            assertFalse(PublishEndpoints.logs().containsKey(file.getName() + ".gz"));
        }
    }
}
