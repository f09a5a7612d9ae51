/*
 * Opens the hot music page with MusicSearchJobTest's helpers and taps a track's row, after telling
 * Robolectric's media player how to treat that track's download path. The first test records each
 * shadow player as it is created. It checks that the track reaches Playing, its file holds more
 * than 44 bytes and the player started on that path, then taps again to pause. The second test
 * makes the player throw on the path and expects the track back at Idle. The third leaves the
 * player preparing, fires an error, expects Idle, and then expects a second tap to start playback.
 */
package app.music.hotpicker;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import app.music.model.MusicTrackItem;
import app.music.player.MusicPlayer;
import app.music.storage.MusicPaths;

import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.snap.utils.DeepLinkUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import localserver.TemplateMediaEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A track tapped on the hot music page is downloaded and played by the music player; a second tap pauses it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class MusicPlayerJobTest {

    @Test
    public void tappedTrackIsDownloadedAndPlayed() throws Exception {
        // From here on, the create listener records every shadow player; the last one recorded is
        // taken as the player behind the tap.
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        TemplateMediaEndpoints.addTrack("{\"name\":\"Tide\",\"singer\":\"Moon\",\"duration\":2000}");
        MusicListFragment hot = MusicSearchJobTest.page(MusicSearchJobTest.open(
                new Intent(Intent.ACTION_VIEW, Uri.parse(DeepLinkUrls.presentHotMusicUrl()))));
        View row = MusicSearchJobTest.row(hot, 0);
        MusicTrackItem tide = MusicSearchJobTest.track(hot, 0);
        // The path is worked out before the click, so the media info can be keyed on the file the
        // download will write.
        String path = MusicPaths.getMusicPath(tide);
        // The device's decoder knows the file, once downloaded, as two seconds of sound.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(2000, 0));
        row.performClick();
        assertTrue(TestSignIn.await(() -> tide.getPlayState() == MusicPlayer.PlayerState.Playing));
        // A file longer than 44 bytes shows the download actually wrote the audio to the path the
        // player was given.
        assertTrue(new File(path).length() > 44);
        ShadowMediaPlayer player = players.get(players.size() - 1);
        assertTrue(TestSignIn.await(() -> player.getState() == ShadowMediaPlayer.State.STARTED));
        assertEquals(DataSource.toDataSource(path), player.getDataSource());

        // The state is checked right after the second tap with no waiting, so the pause must
        // happen within the click on the main thread.
        MusicSearchJobTest.row(hot, 0).performClick();
        assertEquals(MusicPlayer.PlayerState.Paused, tide.getPlayState());
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
    }

    @Test
    public void trackThePlayerCannotOpenShowsIdleAgain() throws Exception {
        TemplateMediaEndpoints.addTrack("{\"name\":\"Reef\",\"singer\":\"Moon\",\"duration\":2000}");
        MusicListFragment hot = MusicSearchJobTest.page(MusicSearchJobTest.open(
                new Intent(Intent.ACTION_VIEW, Uri.parse(DeepLinkUrls.presentHotMusicUrl()))));
        // Waiting for row 0 makes sure the list has loaded. The track is then found by name rather
        // than assumed to be first; the loop expects it to be present, or track runs past the end
        // of the list.
        MusicSearchJobTest.row(hot, 0);
        int at = 0;
        while (!"Reef".equals(MusicSearchJobTest.track(hot, at).getName())) {
            at++;
        }
        MusicTrackItem reef = MusicSearchJobTest.track(hot, at);
        // The device's decoder can't open the downloaded file.
        ShadowMediaPlayer.addException(DataSource.toDataSource(MusicPaths.getMusicPath(reef)), new IOException("unsupported"));
        MusicSearchJobTest.row(hot, at).performClick();
        // Seeing playingItem set to the track shows the tap reached the play path before the
        // looper is idled.
        assertTrue(TestSignIn.await(() -> hot.playingItem == reef));
        // Idling runs the failure handling queued on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MusicPlayer.PlayerState.Idle, reef.getPlayState());
    }

    @Test
    public void trackThatFailedToPrepareCanBePlayedAgain() throws Exception {
        TemplateMediaEndpoints.addTrack("{\"name\":\"Cove\",\"singer\":\"Moon\",\"duration\":2000}");
        MusicListFragment hot = MusicSearchJobTest.page(MusicSearchJobTest.open(
                new Intent(Intent.ACTION_VIEW, Uri.parse(DeepLinkUrls.presentHotMusicUrl()))));
        MusicSearchJobTest.row(hot, 0);
        int at = 0;
        while (!"Cove".equals(MusicSearchJobTest.track(hot, at).getName())) {
            at++;
        }
        MusicTrackItem cove = MusicSearchJobTest.track(hot, at);
        String path = MusicPaths.getMusicPath(cove);
        // The decoder is still preparing the file when it reports an error.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(2000, -1));
        MusicSearchJobTest.row(hot, at).performClick();
        // With no create listener in this test, reflection reads the private mediaPlayer field of
        // MusicPlayer's shared instance.
        Field field = MusicPlayer.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        ShadowMediaPlayer player = shadowOf((MediaPlayer) field.get(MusicPlayer.getInstance()));
        assertTrue(TestSignIn.await(() -> player.getState() == ShadowMediaPlayer.State.PREPARING));
        // The error is fired while the player is still in PREPARING, the case under test.
        player.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MusicPlayer.PlayerState.Idle, cove.getPlayState());

        // Replacing the media info for the same path with a zero delay lets the next prepare
        // finish. The wait watches the player captured before the error, so the retry must run on
        // that same MediaPlayer.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(2000, 0));
        MusicSearchJobTest.row(hot, at).performClick();
        assertTrue(TestSignIn.await(() -> player.getState() == ShadowMediaPlayer.State.STARTED));
    }
}
