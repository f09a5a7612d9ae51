/*
 * Shared camera-test helpers plus three camera jobs, each reached through a deep link. open grants
 * the camera and storage permissions, waits for the editing engine, starts SchemeActivity with the
 * link, and builds the activity it starts in turn, if any. video makes a small file that the
 * shadow media retriever describes as a 3 s 720x1280 video, and shown returns the fragment in
 * scheme_root. The tests record a clip, save a draft and then list and delete it, and play a clip
 * in the camera preview. Other camera tests reuse open, video and shown.
 */
package c.i.p.d.b.camera;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import android.media.MediaMetadataRetriever;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.iqiyi.snap.R;
import app.camera.config.CameraConfig;
import com.iqiyi.snap.ui.edit.editor.model.EditDraft;
import app.editor.subtitle.EditDraftManager;
import app.editor.subtitle.VideoEditProject;
import app.evneria.EvneRiaManager;
import app.preview.CameraPreviewFragment;
import com.iqiyi.snap.utils.DeepLinkUrls;

import java.util.List;
import ar.ixvenex.ArCamera;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.snap.common.activity.SchemeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The camera part's jobs, each opened by its deep link as the app opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class CameraJobsTest {

    /** Opens iqiyisnap://HOST through SchemeActivity and follows an activity that it starts. */
    public static FragmentActivity open(String link) {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric denies these runtime permissions unless they are granted, and the camera and
        // recording paths check them.
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        // The editing engine loads on a thread of the app's start; pages open once it is ready, as on a device.
        // With every core busy that thread can take more than a few seconds, and the edit page then found no engine.
        for (int i = 0; i < 1000 && EvneRiaManager.getInstance().createEditor() == null; i++) {
            java.util.concurrent.locks.LockSupport.parkNanos(20_000_000L); // a real wait: SystemClock.sleep only moves the shadow clock
            // Runs main-looper work posted while the engine thread was loading.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("editing engine not loaded", EvneRiaManager.getInstance().createEditor());
        // setPackage keeps the view intent inside the app's own package.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(SchemeActivity.class, intent).setup().get();
        // Lets SchemeActivity's posted work run, including any start of a further activity.
        shadowOf(Looper.getMainLooper()).idle();
        // A null means SchemeActivity hosts the page itself in scheme_root, and it is returned as
        // is.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                activity = Robolectric.buildActivity(cls, next).setup().get();
            } catch (ClassNotFoundException e) {
                // open declares no checked exceptions, so an unknown class fails the test as an
                // AssertionError.
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        return (FragmentActivity) activity;
    }

    /** A video file that the media retriever reads as 3 s of 720x1280. */
    public static String video(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The 16 bytes are never decoded, because the shadow retriever answers only from the
            // metadata registered for this path.
            out.write(new byte[16]);
        }
        DataSource source = DataSource.toDataSource(file.getAbsolutePath());
        // 3000 ms is the 3 s duration that the camera preview test later reads back.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        return file.getAbsolutePath();
    }

    public static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.scheme_root);
    }

    @Test
    public void recordButtonRecordsAClip() throws Exception {
        FragmentActivity activity = open("iqiyisnap://cameraactivity?del_videos=true");
        assertTrue(shown(activity) instanceof CameraFragment);
        // The AR camera's preview started once the page was laid out.
        assertEquals(ArCamera.RecordState.NORMAL, ArCamera.getInstance().state);
        View record = activity.findViewById(R.id.iv_record);
        record.performClick();
        assertEquals(ArCamera.RecordState.RECODING, ArCamera.getInstance().state);
        // The sleep lets 2.6 s of real time pass while recording; idle then runs what was posted
        // meanwhile, since the shadow clock does not move with the sleep.
        Thread.sleep(2600);
        shadowOf(Looper.getMainLooper()).idle();
        record.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ArCamera.RecordState.NORMAL, ArCamera.getInstance().state);
        assertEquals(1, CameraConfig.getInstance().getClips().size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_complete).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_complete).getVisibility());
    }

    @Test
    public void savedDraftIsListedAndDeleted() throws Exception {
        // Opening the edit page on the fake video gives VideoEditProject the project that
        // saveDraft stores.
        open(DeepLinkUrls.videoEditUrlForMedia(video("draft.mp4")));
        VideoEditProject.getInstance().saveDraft();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentActivity activity = open(DeepLinkUrls.draftUrl());
        assertTrue(shown(activity) instanceof DraftFragment);
        // blockingGet waits for the drafts query to deliver its list.
        List<EditDraft> drafts = EditDraftManager.getInstance().getDraftsObservable().blockingGet();
        assertEquals(1, drafts.size());
        EditDraftManager.getInstance().deleteDraft(drafts.get(0));
        // The list is queried afresh after the delete, so the zero reflects the store rather than
        // an old list.
        assertEquals(0, EditDraftManager.getInstance().getDraftsObservable().blockingGet().size());
    }

    @Test
    public void cameraPreviewPlaysTheClip() throws Exception {
        FragmentActivity activity = open(DeepLinkUrls.cameraPreviewUrl(new String[]{video("shot.mp4")}));
        Fragment fragment = shown(activity);
        // The message shows which fragment was there when the cast would fail.
        assertTrue(String.valueOf(fragment), fragment instanceof CameraPreviewFragment);
        // The window hands the preview its surface, as a device does once the page shows.
        SurfaceView surface = activity.findViewById(R.id.preview_surfaceView);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // 3000 is the duration registered for the file by video.
        assertEquals(3000, ((CameraPreviewFragment) fragment).player.previewer.getDuration());
    }
}
