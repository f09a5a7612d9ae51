/*
 * Covers the template flow end to end, and a seek-bar drag on its own. The first test signs in,
 * serves a two-segment template from the local server, and puts two 16-byte videos in place with
 * shadowed metadata and a media-store provider. It then walks preview, picker, editor, subtitle
 * input and publish, each a SchemeActivity that next() builds from the intent the previous page
 * started. The second test sets up the edit engine over one 4000 ms clip and checks where a
 * dragged seek bar leaves playback. @After undoes the shared global state: paused frames, the
 * sign-in and the publish queue.
 */
package app.template.clips.ui;

import android.Manifest;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import app.editor.core.NleEngine;
import app.media.picker.MediaSelectJobTest;
import app.passport.PassportService;
import app.preview.callback.EditSession;
import app.preview.callback.MusesFacade;

import com.iqiyi.nle_evneria.evneria.NLEEditor;
import com.iqiyi.snap.R;
import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.snap.common.activity.SchemeActivity;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemInfo;
import com.iqiyi.snap.service.data.bean.template.TemplateBean;
import com.iqiyi.snap.utils.DeepLinkUrls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

import app.edit.publish.flow.MusesPublishFragment;
import app.edit.publish.flow.PublishQueue;
import com.iqiyi.snap.ui.edit.publish.model.VideoPublishItem;
import localserver.TemplateMediaEndpoints;
import video.effect.model.ClipInfo;
import video.effect.model.ProjectConfig;
import video.effect.model.TemplateEffectsJobTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class TemplateEditJobTest {

    /**
     * Paused frames, the signed-in user and queued publish items are process-wide state, and any
     * of them left behind would change later tests.
     */
    @After
    public void resumeFrames() {
        ShadowChoreographer.setPaused(false);
        PassportService.getInstance().logout();
        PublishQueue.instance.clearItems();
    }

    @Test
    public void templateFilledWithClipsAndASubtitleGoesToPublish() throws Exception {
        // The test signs in by SMS before any page opens, so the flow runs as a signed-in user all
        // the way to publish.
        TestSignIn.bySms("13900003333");
        ShadowChoreographer.setPaused(true);
        // The template has two slots of 2000 and 3000 ms, totalling the stated 5000, and its
        // returned id is used later to find it among the preview items.
        long id = TemplateMediaEndpoints.addTemplate("{\"title\":\"Beach\",\"duration\":5000,\"segmentCount\":2,"
                + "\"segmentList\":[{\"duration\":2000,\"type\":0},{\"duration\":3000,\"type\":0}]}");
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir("DCIM");
        // Each file holds only 16 bytes; the shadow retriever is told it lasts 5000 ms at 720 by
        // 1280, so duration and size probes work without decoding.
        for (String name : new String[]{"a.mp4", "b.mp4"}) {
            File video = new File(dir, name);
            Files.write(video.toPath(), new byte[16]);
            DataSource source = DataSource.toDataSource(video.getPath());
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        }
        // The media-store provider and the storage permissions let the picker query these videos
        // as it would on a device.
        Robolectric.setupContentProvider(MediaSelectJobTest.VideoStore.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        // The preview page: "use" downloads the template and opens the clip picker.
        SchemeActivity preview = Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(DeepLinkUrls.templatePreviewUrl(0, false)))).setup().get();
        TemplatePreviewFragment previewPage = (TemplatePreviewFragment) page(preview);
        // The preview items come from the local server asynchronously, so the test waits until the
        // list is no longer empty.
        assertTrue(TestSignIn.await(() -> !previewPage.getItems().isEmpty()));

        // The picker: one video a slot, then next opens the editor once the template is unpacked.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        for (BaseRvItemInfo page : previewPage.getItems()) {
            if (((TemplateBean) page.getData()).getId() == id) {
                // what the page's "use" button hands on
                previewPage.logObtainMessage(901, page.getData());
            }
        }
        SchemeActivity picker = next();
        TemplateSelectMediaFragment pickerPage = (TemplateSelectMediaFragment) page(picker);
        // A one-element array lets the polling lambda store the list view it finds, since a lambda
        // can only capture effectively final locals.
        RecyclerView[] videos = new RecyclerView[1];
        assertTrue(TestSignIn.await(() -> (videos[0] = picker.findViewById(R.id.rv_media_list)) != null && videos[0].getChildCount() == 2));
        videos[0].getChildAt(0).performClick();
        videos[0].getChildAt(1).performClick();
        // A filled slot opens its cut page; once that is closed, back leaves the picker instead of popping a stale entry.
        RecyclerView slots = picker.findViewById(R.id.rv_episodes);
        // The delete mark turning visible on slot 0 is how the test knows the slot is filled.
        assertTrue(TestSignIn.await(() -> slots.getChildAt(0).findViewById(R.id.iv_clip_delete).getVisibility() == View.VISIBLE));
        // Awaited, not idled: frames are paused, so a pending layout's barrier can hold the page's transactions.
        slots.getChildAt(0).findViewById(R.id.iv_clip_bg).performClick();
        assertTrue(TestSignIn.await(() -> picker.findViewById(R.id.iv_clip_cut_cancel) != null));
        picker.findViewById(R.id.iv_clip_cut_cancel).performClick();
        assertTrue(TestSignIn.await(() -> picker.findViewById(R.id.iv_clip_cut_cancel) == null));
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
        // The next button is reached through the picker fragment's own view, which still exists
        // although its activity is finishing.
        pickerPage.findChildView(R.id.tv_bottom_bar_next).performClick();

        SchemeActivity editor = next();
        TemplateEditFragment editPage = (TemplateEditFragment) page(editor);
        // Slot 0 must hold b.mp4, which follows from the picker's list order and the two clicks
        // above.
        assertEquals(new File(dir, "b.mp4").getPath(), TemplateEditFragment.getViewModel(editPage).getClipList().get(0).getPath());
        // Each clip cell shows its slot's length once, in seconds.
        RecyclerView clips = editor.findViewById(R.id.rv_template_segment_list);
        assertTrue(TestSignIn.await(() -> clips.getChildCount() == 2));
        // The 2000 ms of the first slot is shown as 2.0s.
        assertEquals("2.0s", ((TextView) clips.getChildAt(0).findViewById(R.id.tv_clip_duration)).getText().toString());

        // The second clip's replace mark opens the picker for a video of its length; the one picked takes the slot.
        clips.getChildAt(1).findViewById(R.id.iv_clip_replace).performClick();
        // Peeking leaves the started intent queued, so next() can still build the replacer from
        // it, and the required length 3000 is the second slot's duration.
        Intent pick = shadowOf(editor).peekNextStartedActivityForResult().intent;
        assertEquals("3000", pick.getData().getQueryParameter("video_duration"));
        SchemeActivity replacer = next();
        RecyclerView[] replacements = new RecyclerView[1];
        assertTrue(TestSignIn.await(() -> (replacements[0] = replacer.findViewById(R.id.rv_media_list)) != null && replacements[0].getChildCount() == 2));
        replacements[0].getChildAt(0).performClick();
        // The replacer's result code and intent are fed back into the editor as the answer to the
        // peeked request, and the idle then lets the editor apply it.
        shadowOf(editor).receiveResult(pick, shadowOf(replacer).getResultCode(), shadowOf(replacer).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        String picked = new File(dir, "b.mp4").getPath();
        assertEquals(picked, TemplateEditFragment.getViewModel(editPage).getClipList().get(1).getPath());
        // The replacement must reach the edit engine's video track too, not only the view model.
        assertEquals(picked, TemplateEffectsJobTest.engineItems(NLEEditor.VIDEO).get(1).source);

        // The subtitle tab, then the subtitle's own text typed over the template's.
        editor.findViewById(R.id.sct_segments_subtitle).performClick();
        editor.findViewById(R.id.stv_template_subtitle).performClick();
        // Running pending transactions attaches the subtitle input fragment, so its tag lookup
        // finds it and its dialog exists.
        editor.getSupportFragmentManager().executePendingTransactions();
        TemplateSubtitleInputFragment input = (TemplateSubtitleInputFragment) editor.getSupportFragmentManager()
                .findFragmentByTag("TemplateSubtitleInputFragment");
        ((EditText) input.getDialog().findViewById(R.id.et_subtitle_input)).setText("Sunny day");
        input.getDialog().findViewById(R.id.iv_template_subtitle_confirm).performClick();
        assertEquals("Sunny day", TemplateEditFragment.getViewModel(editPage).getSubtitleClips().get(0).getText());

        // Export opens the publish page for this template.
        editor.findViewById(R.id.tv_export_video).performClick();
        SchemeActivity publish = next();
        assertTrue(page(publish) instanceof MusesPublishFragment);

        // The publish page exports the template's video; publish queues it, with its title, for upload.
        TextView progress = publish.findViewById(R.id.txtProgress);
        // DONE in the progress text marks the export as finished, and only then is the title set
        // and publish pressed.
        assertTrue(TestSignIn.await(() -> "DONE".equals(progress.getText().toString())));
        ((EditText) publish.findViewById(R.id.editTitle)).setText("Beach day");
        publish.findViewById(R.id.btnPublish).performClick();
        // The queue was cleared after any earlier test, so item 0 is the one just published.
        VideoPublishItem item = PublishQueue.instance.getItems().get(0);
        assertEquals("Beach day", item.getTitle());
        assertTrue(new File(item.getVideoPath()).length() > 0);
    }

    @Test
    public void aDraggedSeekBarLeavesThePreviewWhereItWasLetGo() throws Exception {
        // The engine is set up by hand with every material path pointing at the files directory,
        // so it runs without the app's own startup.
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File video = new File(dir, "drag.mp4");
        Files.write(video.toPath(), new byte[16]);
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(video.getPath()), MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        NleEngine.initSo("{\"files\":[]}");
        ProjectConfig.Builder config = new ProjectConfig.Builder("snap", "key", "platform");
        config.setMaterialPaths(dir.getPath(), dir.getPath(), dir.getPath());
        config.setLogOptions(dir.getPath() + "/logs/", 2, 0);
        NleEngine.initNle(config.build(), RuntimeEnvironment.getApplication());
        EditSession session = new EditSession(RuntimeEnvironment.getApplication());
        session.getMusesFacade().addClip(new ClipInfo.ClipBuilder(video.getPath()).build());
        TemplateEditFragment host = new TemplateEditFragment();
        // The session holding the single clip is put into a fresh fragment, so the listener works
        // against it without any page on screen.
        TemplateEditFragment.setEditSession(host, session);

        // The bar dragged to its middle, then let go.
        SeekBar bar = new SeekBar(RuntimeEnvironment.getApplication());
        bar.setMax(1000);
        PlaybackSeekListener listener = new PlaybackSeekListener(host);
        listener.onStartTrackingTouch(bar);
        bar.setProgress(500);
        listener.onStopTrackingTouch(bar);
        assertEquals(2000, MusesFacade.getMuses(session.getMusesFacade()).getCurrentPosition());
    }

    /**
     * The first fragment in the activity's manager is taken as its page.
     */
    private static Fragment page(SchemeActivity activity) {
        return activity.getSupportFragmentManager().getFragments().get(0);
    }

    /**
     * Polls until some activity has been started; the null check keeps the first intent found, so
     * a later poll cannot replace it.
     */
    private static SchemeActivity next() throws Exception {
        Intent[] started = new Intent[1];
        assertTrue(TestSignIn.await(() -> started[0] != null || (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        // a copy: the page's own intent gains its class, the one asked for a result stays as filed
        return Robolectric.buildActivity(SchemeActivity.class, new Intent(started[0])).setup().get();
    }
}

