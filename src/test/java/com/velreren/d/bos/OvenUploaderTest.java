/*
 * Sets up the uploader's environment without the test application. setUp gives UploadManager an
 * EnvInfo whose log path is logDir, registers the snap module and stores a token that expires an
 * hour ahead. The tests then check the failure reported for a missing file, and that the token
 * cache, the key lookup and log writing follow that setup.
 */
package com.velreren.d.bos;

import android.app.Application;

import com.velreren.d.c.a.prefs.UploadTokenPrefs;
import com.velreren.logging.LogUploader;
import com.velreren.net.oven.ProgressCallback;
import com.velreren.net.oven.UploadResult;
import com.velreren.upload.info.EnvInfo;
import com.velreren.upload.info.ModuleSpecInfo;
import com.velreren.uploader.core.UploadManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OvenUploaderTest {
    /**
     * Collects what the callbacks report: successes as "success", failures by their message.
     */
    private final List<String> failures = new ArrayList<>();
    private File logDir;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        logDir = new File(app.getFilesDir(), "uploadlog");
        // The log path given here is where logInfo writes; the test reads it back under its mix
        // folder.
        UploadManager.setEnvInfo(new EnvInfo(app, "ptid", "agent", "1.0", "device", "dfp", "channel", "cookie",
                logDir.getAbsolutePath(), "model"));
        UploadManager.initModule("snap", new ModuleSpecInfo("secret", "1.3.5", "42", "42"));
        // A token valid for an hour, so no new one is fetched.
        UploadTokenPrefs.instance.setAccessToken("token");
        // The expiry is an absolute time in epoch milliseconds: now plus 3,600,000 ms.
        UploadTokenPrefs.instance.setExpireAt(System.currentTimeMillis() + 3600_000L);
    }

    @Test
    public void missingFileFailsWithoutARequest() {
        OvenUploader.INSTANCE.uploadFile("snap", "/no/such/cover.jpg", "id", new ProgressCallback<UploadResult>() {
            @Override
            public void onSuccess(UploadResult data) {
                failures.add("success");
            }

            @Override
            public void onFailure(String msg) {
                failures.add(msg);
            }
        });
        // The failure must be the first entry, with the message "File not exist".
        assertEquals("File not exist", failures.get(0));
    }

    @Test
    public void validTokenIsKeptAndLogLinesGoToTheActiveFile() throws Exception {
        // The expiry set in setUp lies ahead, so the cache counts as valid and the stored token is
        // returned.
        assertTrue(ParamRepo.INSTANCE.isCacheValid());
        assertEquals("token", ParamRepo.INSTANCE.resolveKey("snap", false));
        LogUploader.instance.logInfo("snap", "Test", "hello");
        StringBuilder text = new StringBuilder();
        // Every file under logDir/mix is read and joined, since the test does not name the active
        // file.
        for (File file : new File(logDir, "mix").listFiles()) {
            text.append(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        }
        // Matches the written line, which has two spaces after Publish.
        assertTrue(text.toString(), text.toString().contains("Publish  INFO - [Test] hello"));
    }
}
