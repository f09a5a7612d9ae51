/*
 * A job test opens the video editor on a test clip, then the generate page by its deep link. It
 * waits for the save button, clicks it, and checks that the draft store grew by one, with the
 * newest entry pointing at a video file on disk.
 */
package app.edit.generate;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import app.camera.config.DraftStore;
import c.i.p.d.b.camera.CameraJobsTest;
import com.iqiyi.snap.R;
import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.snap.ui.edit.editor.model.EditDraft;
import com.iqiyi.snap.utils.DeepLinkUrls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The generate page renders the edited project and saves the video to the gallery and the works list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class EditGenerateJobTest {

    @Test
    public void generatedVideoIsSavedAsAWork() throws Exception {
        // The editor is opened first, so an edited project exists when the generate page renders.
        CameraJobsTest.open(DeepLinkUrls.videoEditUrlForMedia(CameraJobsTest.video("generate.mp4")));
        FragmentActivity activity = CameraJobsTest.open(DeepLinkUrls.editGenerateUrl());
        assertTrue(CameraJobsTest.shown(activity) instanceof EditGenerateFragment);
        View save = activity.findViewById(R.id.edit_generate_save);
        // The await's result is not checked here; the next line's assertion reports a button that
        // never showed.
        TestSignIn.await(() -> save.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, save.getVisibility());

        // The count is taken before the click, so growth can be measured even if earlier drafts
        // exist.
        int before = DraftStore.getInstance().getDrafts().size();
        save.performClick();
        TestSignIn.await(() -> activity.findViewById(R.id.edit_generate_save_tip).getVisibility() == View.VISIBLE);
        // Waits until the size changes, and the assertion below then demands exactly one more.
        TestSignIn.await(() -> DraftStore.getInstance().getDrafts().size() != before);
        // The new work is read from index 0, so the store must list it first.
        EditDraft.VideoItem work = DraftStore.getInstance().getDrafts().get(0);
        assertEquals(before + 1, DraftStore.getInstance().getDrafts().size());
        assertTrue(work.videoPath, new File(work.videoPath).isFile());
    }
}
