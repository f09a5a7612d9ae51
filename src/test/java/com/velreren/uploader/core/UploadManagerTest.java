/*
 * Checks UploadManager.Builder's validation and the publish progress store. setUp gives
 * UploadManager its environment and registers a module spec under the app key "snap". The callback
 * records only failures, as "code message". A builder with a missing video file returns null and
 * reports 403, and one with an unregistered key returns null and reports 402. The store test
 * saves, finds and deletes progress by file key.
 */
package com.velreren.uploader.core;

import android.app.Application;

import com.velreren.upload.info.EnvInfo;
import com.velreren.upload.info.ModuleSpecInfo;
import com.velreren.upload.info.PendingFeed;
import com.velreren.upload.publish.PublishProgressStore;
import com.velreren.upload.publish.model.PublishProgress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class UploadManagerTest {
    /**
     * Failures in the order they are reported, each as code, a space, then the message. The tests
     * read the first entry.
     */
    private final List<String> errors = new ArrayList<>();
    private Application app;

    /**
     * Progress and success are ignored; only failures matter to these tests.
     */
    private final UploadCallback callback = new UploadCallback() {
        @Override
        public void onProgress(int stage, long uploadedSize, long totalSize, int sliceIndex, int sliceCount) {
        }

        @Override
        public void onSuccess(int stage, PendingFeed feed) {
        }

        @Override
        public void onFailure(int code, String msg) {
            errors.add(code + " " + msg);
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The log directory is given as an absolute path inside the app's files dir. The test does
        // not create it.
        File logDir = new File(app.getFilesDir(), "uploadlog");
        UploadManager.setEnvInfo(new EnvInfo(app, "ptid", "agent", "1.0", "device", "dfp", "channel", "cookie",
                logDir.getAbsolutePath(), "model"));
        // Registers a spec under "snap" only, so any other key, such as "other", meets the 402
        // check.
        UploadManager.initModule("snap", new ModuleSpecInfo("secret", "1.3.5", "42", "42"));
    }

    private UploadManager.Builder builder(String appKey, String videoPath) {
        return new UploadManager.Builder(app).setAppKey(appKey).setPendingUploadFeed(new PendingFeed())
                .setPendingUploadVideoPath(videoPath).setQyUploadCallback(callback);
    }

    @Test
    public void missingVideoIsReportedAs403() {
        // none.mp4 is never written, so the path names a missing file. build returns null, and the
        // 403 message says the path or feed is not set even though a feed is given.
        assertNull(builder("snap", new File(app.getFilesDir(), "none.mp4").getPath()).build());
        assertEquals("403 Pending upload video path or feed not set", errors.get(0));
    }

    @Test
    public void unknownAppKeyIsReportedAs402() {
        // With key "other" and a null video path, the first failure reported is 402, so the spec
        // check is hit before the video check.
        assertNull(builder("other", null).build());
        assertEquals("402 Module spec info not initialized", errors.get(0));
    }

    @Test
    public void publishProgressIsSavedFoundAndDeleted() {
        PublishProgressStore store = PublishProgressStore.instance;
        store.init(app);
        // Two saves share the file key and md5. The asserts below show one entry is kept, holding
        // the later progress index 3.
        store.save(new PublishProgress("key", "", "md5", 2));
        store.save(new PublishProgress("key", "", "md5", 3));
        assertEquals(3, store.findByFileKey("key").getProgressIndex());
        assertEquals(1, store.findByMd5("md5").size());
        // Deleting by file key removes the entry, so the lookup after it returns null.
        store.delete("key");
        assertNull(store.findByFileKey("key"));
    }
}
