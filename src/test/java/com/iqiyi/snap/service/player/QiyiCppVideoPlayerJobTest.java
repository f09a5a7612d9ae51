/*
 * Plays a hand-built MP4 header through a VideoPlayController. The header sits in the local file
 * store, and the controller reaches it through the local server's URL. A proxy view records the
 * player callbacks in order. The pause is checked by the position not moving, and the resumed play
 * must run to completion. The second half checks the service's account file: it appears holding
 * the user id after an SMS sign-in and is gone after logout.
 */
package com.iqiyi.snap.service.player;

import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.passport.PassportService;
import localserver.LocalServer;
import localserver.NetEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The native player service (libqiyiplayer, stubs/native): a controller of the Qiyi category plays a served file; a sign-in logs the service in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class QiyiCppVideoPlayerJobTest {

    /**
     * Logging out after each test means a test that fails midway does not leave the next one
     * signed in.
     */
    @After
    public void logout() {
        PassportService.getInstance().logout();
    }

    @Test
    public void controllerPlaysAServedFileAndSignInLogsTheServiceIn() throws Exception {
        // The header of a 1.5 s, 320x240 MP4 (moov: mvhd, trak/tkhd), served by the local file store.
        ByteBuffer mp4 = ByteBuffer.allocate(216).putInt(216).put("moov".getBytes()).putInt(108).put("mvhd".getBytes())
                .putInt(0).putInt(0).putInt(0).putInt(1000).putInt(1500);
        // mvhd begins at offset 8 and is 108 bytes long, so trak starts at 8 + 108 = 116. trak's
        // 100 bytes end exactly at 216, the moov size. mvhd's timescale 1000 and duration 1500
        // give 1500 ms.
        mp4.position(116);
        mp4.putInt(100).put("trak".getBytes()).putInt(92).put("tkhd".getBytes()).position(208);
        // tkhd starts at 124, and its last eight bytes, 208 to 215, hold width and height as 16.16
        // fixed-point values, hence the shift by 16.
        mp4.putInt(320 << 16).putInt(240 << 16);
        NetEndpoints.FILES.put("/files/clip.mp4", mp4.array());
        // A copy-on-write list lets callbacks append while await iterates it from the test thread.
        List<String> events = new CopyOnWriteArrayList<>();
        VideoPlayController.PlaybackView view = (VideoPlayController.PlaybackView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{VideoPlayController.PlaybackView.class}, (proxy, method, args) -> {
                    // Only callbacks inherited from PlayerListener are recorded. For a
                    // three-argument callback the second and third arguments are appended as WxH,
                    // giving "onVideoSizeChanged 320x240".
                    if (method.getDeclaringClass() == VideoPlayer.PlayerListener.class) {
                        events.add(method.getName() + (args.length == 3 ? " " + args[1] + "x" + args[2] : ""));
                    }
                    // Boolean methods answer true and all others answer null, which suits void and
                    // reference return types.
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                });
        VideoPlayController controller = new VideoPlayController();
        VideoPlayController.PlaySession session = new VideoPlayController.PlaySession("", LocalServer.start().url() + "files/clip.mp4", "");
        controller.bind(view, null, session);
        controller.resetToIdle();
        controller.start();

        assertTrue(TestSignIn.await(() -> events.contains("onStarted")));
        assertEquals(1500, controller.getDuration());
        controller.pause();
        // The position read right after pause is the reference: once onPaused has arrived and 300
        // ms have passed, it must not have moved.
        long paused = controller.getCurrentPosition();
        assertTrue(TestSignIn.await(() -> events.contains("onPaused")));
        Thread.sleep(300);
        assertEquals(paused, controller.getCurrentPosition());
        controller.resume();
        assertTrue(TestSignIn.await(() -> events.contains("onStopped")));
        // Only the first six events are compared, so any later callbacks do not affect the check.
        assertEquals("[onVideoSizeChanged 320x240, onPrepared, onStarted, onPaused, onCompleted2, onStopped]",
                events.subList(0, 6).toString());

        // A sign-in logs the running service in (PassportService.onLoginEvent), the sign-out logs it out.
        File account = new File(SnapApplication.getInstance().getFilesDir(), "qiyiplayer_account");
        assertFalse(account.exists());
        TestSignIn.bySms("13900008888");
        assertTrue(TestSignIn.await(account::exists));
        assertEquals(PassportService.getInstance().getUserId(), new String(Files.readAllBytes(account.toPath())));
        // The controller is released before logout, and the file's removal is polled with await
        // rather than checked at once.
        controller.release();
        PassportService.getInstance().logout();
        assertTrue(TestSignIn.await(() -> !account.exists()));
        assertFalse(PassportService.getInstance().isLoggedIn());
    }
}
