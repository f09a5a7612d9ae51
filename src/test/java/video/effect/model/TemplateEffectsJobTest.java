/*
 * Downloads a two-segment template through the template cache and saves a template draft over two
 * clips. It then opens the drafts page, clicks the draft, and builds the editor from the intent
 * the click fires. The engine's items are read through engineItems to check the image effect's
 * source and props and that exactly one transition exists. A second case checks that a template
 * still counts as downloaded when the file of its one replaceable clip is absent from the unpacked
 * folder.
 */
package video.effect.model;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.editor.core.NleEngine;
import app.editor.subtitle.EditDraftManager;
import app.evneria.EvneRiaManager;
import app.nle.proxy.NleProxy;
import app.preview.callback.EditSessionHolder;
import app.preview.callback.MusesFacade;
import app.template.clips.ui.TemplateEditFragment;
import app.template2.TemplateCache;
import c.i.p.d.b.camera.CameraJobsTest;
import c.i.p.d.b.camera.DraftFragment;
import com.iqiyi.inq.template.model.TemplateClip;
import com.iqiyi.nle_evneria.evneria.NLEEditor;
import com.iqiyi.snap.R;
import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.snap.common.activity.SchemeActivity;
import com.iqiyi.snap.service.data.bean.template.TemplateBean;
import com.iqiyi.snap.utils.DeepLinkUrls;
import localserver.TemplateMediaEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A template draft opened from the drafts list: template editing builds the template's effect and transition
 * from the effect model (an image effect over the first clip, a transition into the second) on the engine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class TemplateEffectsJobTest {

    /** What the template session's engine holds of one kind (the engine is private to its NleEngine). */
    public static List<NLEEditor.Item> engineItems(String kind) {
        // Reads the engine of whatever session EditSessionHolder holds at call time, so callers
        // wait until the editor is open.
        NleEngine engine = MusesFacade.getMuses(EditSessionHolder.INSTANCE.getSession().getMusesFacade());
        NleProxy proxy;
        try {
            // The engine keeps its NleProxy in the private field "sdk". Any reflection failure
            // becomes an AssertionError that fails the test.
            Field sdk = NleEngine.class.getDeclaredField("sdk");
            sdk.setAccessible(true);
            proxy = (NleProxy) sdk.get(engine);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        List<NLEEditor.Item> found = new ArrayList<>();
        // Filters the editor's items by their kind string. An empty list means nothing of that
        // kind is on the engine yet.
        for (NLEEditor.Item item : proxy.getEditor().GetItems()) {
            if (item.kind.equals(kind)) {
                found.add(item);
            }
        }
        return found;
    }

    @Test
    public void templateDraftOpensWithItsEffectAndTransition() throws Exception {
        // Segment one, 2000 ms long, carries effect img_bad_tv and a 600 ms transition_push.
        // Segment two, 3000 ms long, has neither, which gives the single effect and single
        // transition checked at the end. The zip URL is built on the snap.api.url system property.
        String json = "{\"id\":91,\"title\":\"Fx\",\"duration\":5000,\"segmentCount\":2,\"templateUrl\":\""
                + System.getProperty("snap.api.url") + "material/template_zip/91.zip\",\"segmentList\":["
                + "{\"duration\":2000,\"type\":0,\"effect\":{\"effectId\":\"img_bad_tv\",\"type\":\"image\"},"
                + "\"transition\":{\"effectId\":\"transition_push\",\"type\":\"transition\",\"duration\":600}},"
                + "{\"duration\":3000,\"type\":0}]}";
        // Makes the same JSON known to the local template endpoints before the download is
        // requested.
        TemplateMediaEndpoints.addTemplate(json);
        TemplateBean template = new Gson().fromJson(json, TemplateBean.class);
        TemplateCache.INSTANCE.downloadTemplate(template);
        // Both waits must succeed before the draft is saved: the template must be downloaded and
        // an editor created.
        assertTrue(TestSignIn.await(() -> TemplateCache.INSTANCE.isTemplateDownloaded(template)));
        assertTrue(TestSignIn.await(() -> EvneRiaManager.getInstance().createEditor() != null));
        ArrayList<TemplateClip> clips = new ArrayList<>();
        // Gives one clip per segment, in segment order. The last arguments, 2000 and 3000, equal
        // the two segments' durations.
        clips.add(new TemplateClip(0, 0, CameraJobsTest.video("a.mp4"), true, 0, 2000));
        clips.add(new TemplateClip(1, 0, CameraJobsTest.video("b.mp4"), true, 0, 3000));
        // What the template editor saves when the user leaves it.
        EditDraftManager.getInstance().createTemplateDraft(template, clips);

        FragmentActivity drafts = CameraJobsTest.open(DeepLinkUrls.worksAndDraftUrl());
        Fragment page = CameraJobsTest.shown(drafts);
        // A one-element array lets the lambda hand back the DraftFragment it finds.
        DraftFragment[] list = new DraftFragment[1];
        // Waits until some DraftFragment has a laid-out view containing iv_video, whose parent is
        // the item clicked below.
        assertTrue(TestSignIn.await(() -> {
            for (Fragment child : page.getChildFragmentManager().getFragments()) {
                if (child instanceof DraftFragment && child.getView() != null
                        && child.getView().findViewById(R.id.iv_video) != null) {
                    list[0] = (DraftFragment) child;
                }
            }
            return list[0] != null;
        }));
        // Clearing earlier started activities makes the next read return the intent fired by this
        // click.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ((View) list[0].getView().findViewById(R.id.iv_video).getParent()).performClick();
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(edit);
        // Robolectric records startActivity without creating the activity, so the editor is built
        // from that intent by hand.
        SchemeActivity editor = Robolectric.buildActivity(SchemeActivity.class, edit).setup().get();
        assertTrue(TestSignIn.await(() -> editor.getSupportFragmentManager().getFragments().get(0) instanceof TemplateEditFragment));

        // The wait repeats the engine lookup until at least one image effect is present.
        assertTrue(TestSignIn.await(() -> !engineItems(NLEEditor.IMAGE_EFFECT).isEmpty()));
        NLEEditor.Item effect = engineItems(NLEEditor.IMAGE_EFFECT).get(0);
        // img_bad_tv from the JSON must reach the engine with source badTV, and its props must set
        // scanline_Intensity to 0. The props text serves as the assertion's message if the check
        // fails.
        assertEquals("badTV", effect.source);
        assertTrue(effect.props, effect.props.contains("\"scanline_Intensity\":0"));
        assertEquals(1, engineItems(NLEEditor.TRANSITION).size());
    }

    @Test
    public void templateWhoseReplaceableClipIsNotUnpackedCountsAsDownloaded() throws Exception {
        TemplateBean template = new Gson().fromJson("{\"id\":92,\"templateUrl\":\"92.zip\"}", TemplateBean.class);
        // Builds the unpacked folder by hand in the external files dir under template/92. The test
        // fetches nothing for the zip named in templateUrl.
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("template"), "92");
        dir.mkdirs();
        // The clip the user replaces names a path that the zip does not hold.
        Files.write(new File(dir, "template.json").toPath(), ("{\"id\":\"92\",\"resources\":{\"videos\":"
                + "[{\"id\":\"video0\",\"path\":\"video/0.mp4\"}]},\"settings\":{\"mutableSettings\":"
                + "{\"mutableResources\":[{\"id\":\"video0\"}]}}}").getBytes(StandardCharsets.UTF_8));
        // video0 is listed as mutable but video/0.mp4 is never written, and the template must
        // still count as downloaded.
        assertTrue(TemplateCache.INSTANCE.isTemplateDownloaded(template));
    }
}
