/*
 * Walks one work from the draft store, through the works list, into the works preview, and back.
 * The draft is stored first so the list built from the store shows it, and its path links the
 * listed item to the preview's deep link. In the preview, a panel entry and then a confirm dialog
 * delete the work, with the main looper advanced after each click so posted UI steps run. The
 * preview's result intent is handed to the list fragment by hand under request code 504, and the
 * store must then hold no draft with that path.
 */
package app.preview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.camera.config.DraftStore;
import c.i.p.d.b.camera.CameraJobsTest;
import c.i.p.d.b.camera.CameraPanelsJobTest;
import c.i.p.d.b.camera.WorksFragment;
import c.i.p.d.b.model.VideoItemInfo;
import com.iqiyi.snap.R;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.snap.ui.edit.editor.model.EditDraft;
import com.iqiyi.snap.utils.DeepLinkUrls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A work from the works list opens in the works preview with the list's parameters; deleting it there hands the work back to the list, which drops it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class WorksPreviewJobTest {

    /**
     * Advances the paused main-looper clock by 600 ms, which runs every task posted or delayed
     * within that span, such as dialogs and panels shown after a click.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void worksPreviewDeletesTheWork() throws Exception {
        EditDraft.VideoItem work = new EditDraft.VideoItem();
        work.videoPath = CameraJobsTest.video("work.mp4");
        // Storing the draft before opening the list is required, because the list is loaded from
        // the store when it opens.
        DraftStore.getInstance().upsertDraft(work);
        FragmentActivity list = CameraJobsTest.open("iqiyisnap://" + DeepLinkUrls.getWorksHost());
        WorksFragment works = (WorksFragment) CameraJobsTest.shown(list);
        // Item 0 is taken to be this work, so the check below only holds while the store starts
        // with no other drafts ahead of it.
        VideoItemInfo listed = (VideoItemInfo) works.getItems().get(0).getData();
        assertEquals(work.videoPath, listed.videoPath);

        // The list item opens the preview by this link, for result 504.
        FragmentActivity preview = CameraJobsTest.open(DeepLinkUrls.worksPreviewDefaultUrl(listed.videoPath));
        assertTrue(CameraJobsTest.shown(preview) instanceof WorksPreviewFragment);
        // Clicking iv_sign brings up the panel that holds the delete entry; the idle lets it
        // appear before the entry is looked up.
        preview.findViewById(R.id.iv_sign).performClick();
        idle();
        CameraPanelsJobTest.text(preview.getWindow().getDecorView(), "删除").performClick();
        idle();
        // The confirm dialog is found as the latest dialog shown, and its clickable view is the
        // parent of the delete text, not the text itself.
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((View) CameraPanelsJobTest.text(confirm.getWindow().getDecorView(), "删除").getParent()).performClick();
        idle();

        assertTrue(preview.isFinishing());
        Intent result = shadowOf(preview).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        // The preview was not started by the list here, so the list's result path is driven
        // directly with the preview's own result intent.
        works.onActivityResult(504, Activity.RESULT_OK, result);
        for (EditDraft.VideoItem kept : DraftStore.getInstance().getDrafts()) {
            assertTrue(!work.videoPath.equals(kept.videoPath));
        }
    }
}
