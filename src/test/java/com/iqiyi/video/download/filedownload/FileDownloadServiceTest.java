/*
 * Binds directly to QiyiDownloadCoreService and drives it through its binder with an add message
 * for a file served by the local server. A callback records each event code the service sends. The
 * test waits until the complete or the error event appears, then requires that complete was the
 * last event and that the target file holds exactly the served bytes. The second test destroys the
 * service right after the add and creates a new instance, and it expects the same outcome through
 * the first binder's callback.
 */
package com.iqiyi.video.download.filedownload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.video.download.filedownload.bean.FileDownloadExBean;
import com.iqiyi.video.download.filedownload.ipc.aidl.IFileDownloadService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.velreren.video.module.download.exbean.FileDownloadObject;

import localserver.LocalServer;
import localserver.NetEndpoints;

/**
 * A client bound to the download service asks for a file on the local server; the service writes it to
 * the path asked for and tells the client each state, ending with complete.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class FileDownloadServiceTest {

    @Test
    public void boundClientDownloadsAFileFromTheServer() throws Exception {
        byte[] content = "clip-bytes-0123456789".getBytes(StandardCharsets.UTF_8);
        NetEndpoints.FILES.put("/files/clip.bin", content);
        // The test never creates the dl subdirectory, so writing the file there depends on the
        // service making it.
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "dl/clip.bin");
        // The cast relies on onBind returning an object that implements IFileDownloadService
        // itself, so calls reach the service with no IPC in between.
        IFileDownloadService binder = (IFileDownloadService) Robolectric.buildService(QiyiDownloadCoreService.class)
                .create().get().onBind(null);
        final List<Integer> events = new ArrayList<>();
        // Events are appended in arrival order, which is what lets the assertions below read the
        // last one.
        binder.registerCallback(message -> events.add(message.getIntValue()));

        FileDownloadExBean add = new FileDownloadExBean(FileDownloadAgent.ACTION_ADD);
        add.setDownloadObject(new FileDownloadObject.Builder().url(LocalServer.start().url() + "files/clip.bin")
                .fileName("clip.bin").filePath(target.getPath()).build());
        // The add carries the source URL, the file name and the full target path that the file
        // must end up at.
        binder.sendMessage(add);
        // Waiting for either final event ends the wait early on failure. await's result is
        // ignored, and the assertions below decide the outcome.
        TestSignIn.await(() -> events.contains(FileDownloadAgent.EVENT_COMPLETE) || events.contains(FileDownloadAgent.EVENT_ERROR));

        // The last recorded event must be complete, so an error or any other event after complete
        // fails the test.
        assertEquals(Integer.valueOf(FileDownloadAgent.EVENT_COMPLETE), events.get(events.size() - 1));
        // A byte-for-byte comparison also catches a file that is truncated or partly written.
        assertArrayEquals(content, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void aDownloadPausedByTheServiceStoppingFinishesWhenItStartsAgain() throws Exception {
        byte[] content = "clip-bytes-9876543210".getBytes(StandardCharsets.UTF_8);
        NetEndpoints.FILES.put("/files/again.bin", content);
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "dl/again.bin");
        // The controller is kept so this service instance can be destroyed after the add.
        ServiceController<QiyiDownloadCoreService> service = Robolectric.buildService(QiyiDownloadCoreService.class).create();
        IFileDownloadService binder = (IFileDownloadService) service.get().onBind(null);
        final List<Integer> events = new ArrayList<>();
        binder.registerCallback(message -> events.add(message.getIntValue()));

        FileDownloadExBean add = new FileDownloadExBean(FileDownloadAgent.ACTION_ADD);
        add.setDownloadObject(new FileDownloadObject.Builder().url(LocalServer.start().url() + "files/again.bin")
                .fileName("again.bin").filePath(target.getPath()).build());
        binder.sendMessage(add);
        // The first instance is destroyed right after the add, and the callback registered on its
        // binder must still receive the final events.
        service.destroy();
        // The new instance is only created and never bound or sent a message, so creating it alone
        // must restart the download.
        Robolectric.buildService(QiyiDownloadCoreService.class).create();
        TestSignIn.await(() -> events.contains(FileDownloadAgent.EVENT_COMPLETE) || events.contains(FileDownloadAgent.EVENT_ERROR));

        assertEquals(Integer.valueOf(FileDownloadAgent.EVENT_COMPLETE), events.get(events.size() - 1));
        assertArrayEquals(content, Files.readAllBytes(target.toPath()));
    }
}
