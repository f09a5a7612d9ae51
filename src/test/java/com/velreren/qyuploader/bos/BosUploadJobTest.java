/*
 * Publishes through UploadManager, with the store address taken from the snap.bos.url property and
 * pointed at the local server. After an SMS sign-in, the first test uploads a 1.5 MiB random video
 * and a 3-byte cover. It checks the callbacks, the object the server keeps under the feed's object
 * id, and the bytes read back from the feed's video and cover URLs. The second test saves progress
 * for an earlier upload, points the address at a closed port and expects a single failure. The
 * property and the sign-in are undone after each test.
 */
package com.velreren.qyuploader.bos;

import app.passport.PassportService;
import app.system.SystemInfoService;

import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;
import com.velreren.upload.info.PendingFeed;
import com.velreren.upload.publish.PublishProgressStore;
import com.velreren.upload.publish.model.PublishProgress;
import com.velreren.uploader.core.UploadCallback;
import com.velreren.uploader.core.UploadManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import localserver.LocalServer;
import localserver.PublishEndpoints;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** The gateway hands out the bos channel; the video goes up in slices and the cover whole, both read back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class BosUploadJobTest {

    /**
     * Clears the address property and signs out after every test, so neither carries over to the
     * next test.
     */
    @After
    public void useOven() {
        System.clearProperty("snap.bos.url");
        PassportService.getInstance().logout();
    }

    @Test
    public void videoAndCoverGoToTheBosBucket() throws Exception {
        System.setProperty("snap.bos.url", LocalServer.start().url());
        // The sign-in starts the uploader.
        TestSignIn.bySms("13900007777");
        TestSignIn.clockFollowsRealTime();
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // 1536 × 1024 = 1,572,864 bytes, filled from seed 7 so the content is the same on every
        // run.
        byte[] video = new byte[1536 * 1024];
        new Random(7).nextBytes(video);
        File videoFile = new File(dir, "trip.mp4");
        Files.write(videoFile.toPath(), video);
        File coverFile = new File(dir, "cover.jpg");
        Files.write(coverFile.toPath(), new byte[]{1, 2, 3});
        List<String> reports = new ArrayList<>();
        PendingFeed feed = new PendingFeed();
        feed.setTitle("Harbour");

        // Built as SnapApi.publishFeed builds it.
        UploadManager manager = new UploadManager.Builder(RuntimeEnvironment.getApplication())
                .setAppKey(SystemInfoService.getInstance().getChannel()).setPendingUploadFeed(feed)
                .setPendingUploadVideoPath(videoFile.getPath()).setPendingUploadCoverPath(coverFile.getPath())
                .setCoverTimeMillis(0).setAudioFileId(null).setSyncBaselineEnabled(false)
                .setQyUploadCallback(reportsInto(reports)).build();
        // Reports are read as soon as startUpload returns, so the upload has to be finished by
        // then.
        manager.startUpload();

        // Expects two success reports, for stages 0 and 2, and no failure.
        assertEquals("[success 0, success 2]", reports.toString());
        // The server's object under the feed's object id must equal the whole video, so the slices
        // were joined in order.
        assertArrayEquals(video, PublishEndpoints.bosObjects().get(feed.getObjectId()));
        // The URLs the upload set on the feed must serve the same bytes that were written.
        try (InputStream in = new URL(feed.getVideoUrl()).openStream()) {
            assertArrayEquals(video, in.readAllBytes());
        }
        try (InputStream in = new URL(feed.getCoverUrl()).openStream()) {
            assertArrayEquals(new byte[]{1, 2, 3}, in.readAllBytes());
        }
    }

    @Test
    public void unreachableStoreWithASavedUploadEndsInFailure() throws Exception {
        System.setProperty("snap.bos.url", LocalServer.start().url());
        TestSignIn.bySms("13900007777");
        File videoFile = new File(RuntimeEnvironment.getApplication().getCacheDir(), "again.mp4");
        // A 1024-byte video of zeros.
        Files.write(videoFile.toPath(), new byte[1024]);
        List<String> reports = new ArrayList<>();
        PendingFeed feed = new PendingFeed();
        UploadManager manager = new UploadManager.Builder(RuntimeEnvironment.getApplication())
                .setAppKey(SystemInfoService.getInstance().getChannel()).setPendingUploadFeed(feed)
                .setPendingUploadVideoPath(videoFile.getPath()).setQyUploadCallback(reportsInto(reports)).build();
        // An upload begun before: its id is kept, so the parts are listed first; the store then goes away.
        PublishProgressStore.instance.save(new PublishProgress(feed.getObjectId(), "u1", "md5", -1));
        // Port 1 on loopback. The address is changed after build() but before startUpload, so the
        // expected failure depends on the address being read when the upload runs.
        System.setProperty("snap.bos.url", "http://127.0.0.1:1/");
        manager.startUpload();

        // Exactly one report: failure code 1 with the message "upload video failed".
        assertEquals("[failure 1 upload video failed]", reports.toString());
    }

    /** Records each success's stage and each failure's code and message. */
    private static UploadCallback reportsInto(List<String> reports) {
        return new UploadCallback() {
            // Progress is ignored, so reports hold only the outcomes.
            @Override
            public void onProgress(int stage, long uploadedSize, long totalSize, int sliceIndex, int sliceCount) {
            }

            @Override
            public void onSuccess(int stage, PendingFeed done) {
                reports.add("success " + stage);
            }

            @Override
            public void onFailure(int code, String msg) {
                reports.add("failure " + code + " " + msg);
            }
        };
    }
}
