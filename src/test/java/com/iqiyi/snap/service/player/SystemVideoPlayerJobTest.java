/*
 * Runs the system player category on Robolectric's ShadowMediaPlayer. A 5 s file is registered,
 * and the player prepares, starts, seeks and plays to the end as the main looper is idled. A
 * recording listener proxy captures the callback order. A second test lays out a play view whose
 * video reports a 0 x 0 size.
 */
package com.iqiyi.snap.service.player;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.iqiyi.snap.common.widget.VideoPlayView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SystemVideoPlayerJobTest {

    @Test
    public void systemPlayerPreparesPlaysSeeksAndCompletesAFile() {
        String file = "/sdcard/DCIM/clip.mp4";
        // The device's decoder: a 5 second file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file), new ShadowMediaPlayer.MediaInfo(5000, 0));
        List<String> events = new ArrayList<>();
        VideoPlayerService service = VideoPlayerService.createService(VideoPlayerService.ServiceCategory.System);
        assertEquals(VideoPlayerService.ServiceStatus.Initialized, service.initialize(succeed -> events.add("initialized " + succeed)));
        SystemVideoPlayer player = (SystemVideoPlayer) service.createPlayer();
        // The proxy records every listener method's name and returns the list's add result, which
        // void callbacks ignore.
        player.setListener((VideoPlayer.PlayerListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{VideoPlayer.PlayerListener.class}, (proxy, method, args) -> events.add(method.getName())));
        player.prepare();
        player.prepareFile(file);
        // Idling the main looper delivers the preparation, which the shadow completes with no
        // delay because the MediaInfo's second argument is 0.
        shadowOf(Looper.getMainLooper()).idle();
        player.start();
        player.seekTo(4000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5000, player.getDuration());
        // After the seek to 4000, 1000 ms of the 5000 ms remain, so 2 s of looper time carries
        // playback past the end.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals("[initialized true, onPrepared, onStarted, onSeekCompleted, onCompleted2, onStopped]", events.toString());
        player.release();
    }

    @Test
    public void aPlayViewLaysOutASystemVideoOfUnknownSize() {
        VideoPlayView view = new VideoPlayView(Robolectric.setupActivity(Activity.class));
        view.setVideoPlayParams(new VideoPlayController.PlaySession("", "", "/sdcard/DCIM/clip.mp4"));
        // The decoder reports 0 x 0 while the size is not known yet.
        view.onVideoSizeChanged(null, 0, 0);
        // The test has no assertion: it passes when measuring and laying out with a 0 x 0 video
        // size completes without throwing.
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 320, 240);
        view.release();
    }
}
