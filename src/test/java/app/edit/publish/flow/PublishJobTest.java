/*
 * Two tests cover the publish queue and its upload card. The first signs in through a login event,
 * writes a 4096-byte video and a JPEG cover to the cache dir, and queues a publish item. It then
 * moves the main looper's clock until the item succeeds or fails, and checks the feed posted to
 * the local publish endpoint. The second binds one card to two uploads in turn and checks that
 * progress reported for the earlier upload does not overwrite the later one's percent.
 */
package app.edit.publish.flow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.passport.PassportService;

import com.google.gson.JsonObject;
import com.iqiyi.snap.R;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.snap.common.activity.SchemeActivity;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemInfo;
import com.iqiyi.snap.ui.home.item.UploadItemView;
import com.iqiyi.snap.ui.edit.publish.model.VideoPublishItem;
import com.iqiyi.snap.ui.edit.publish.model.VideoPublishStatus;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import localserver.PublishEndpoints;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class PublishJobTest {

    @Test
    public void publishedVideoIsUploadedThenPostedAsAFeed() throws Exception {
        // Posts the login event, and idle runs the main-looper work it triggers before the upload
        // is queued.
        EventBus.getDefault().post(new PassportService.LoginEvent());
        shadowOf(Looper.getMainLooper()).idle();
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File video = new File(dir, "export.mp4");
        // 4096 zero bytes: the content does not matter, only the size, which the posted feed must
        // report.
        Files.write(video.toPath(), new byte[4096]);
        File cover = new File(dir, "cover.jpg");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            // A 72x128 bitmap compressed to JPEG at quality 90 gives a real image file for the
            // cover.
            Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Title "My trip" is what the feed check reads back; the video path points at the file
        // written above.
        VideoPublishItem item = new VideoPublishItem("My trip", "by the sea", cover.getPath(), true, false, video.getPath(), null);
        PublishQueue.instance.addItem(item);
        // 20 s of real time; if neither final status is reached by then, the loop stops and the
        // assertion below fails.
        long end = System.currentTimeMillis() + 20_000;
        while (item.getPublishStatus() != VideoPublishStatus.Success && item.getPublishStatus() != VideoPublishStatus.Failed
                && System.currentTimeMillis() < end) {
            // The uploader times its requests on the app's clock, which moves only as the main looper runs;
            // moving it every millisecond gives each request a duration, as on a device.
            Thread.sleep(1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        }
        assertEquals(VideoPublishStatus.Success, item.getPublishStatus());
        // The first feed the local endpoint received; its title and byte size are compared.
        JsonObject feed = PublishEndpoints.published().get(0);
        assertEquals("My trip", feed.get("title").getAsString());
        assertEquals(4096, feed.get("size").getAsLong());
    }

    @Test
    public void uploadCardBoundToAnotherUploadShowsOnlyThatUploadsProgress() {
        // An activity started with the devmode link only serves to host the card.
        Activity activity = Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("iqiyisnap://devmode"))).setup().get();
        // The card is built with a new, unattached parent layout.
        UploadItemView card = new UploadItemView(activity, new FrameLayout(activity));
        VideoPublishItem first = new VideoPublishItem("First", "", "", true, false, "first.mp4", null);
        VideoPublishItem second = new VideoPublishItem("Second", "", "", true, false, "second.mp4", null);
        // The same card is bound first to one upload and then to the other, as when a recycled
        // view is rebound; 100309 is passed unchanged as the item info's second argument.
        card.updateView(1, 0, new BaseRvItemInfo(first, 100309));
        card.updateView(1, 0, new BaseRvItemInfo(second, 100309));
        // Progress 0.3 for the bound upload should show as 30%.
        VideoPublishItem.Companion.getShareListener().onProgressChanged(second, 0.3F);
        // Progress 0.8 for the first upload comes later; if the card still followed it, the label
        // would read 80%.
        VideoPublishItem.Companion.getShareListener().onProgressChanged(first, 0.8F);
        assertEquals("30%", ((TextView) card.getView().findViewById(R.id.tv_percent)).getText().toString());
    }
}
