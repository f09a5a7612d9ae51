/*
 * Saves a draft of a fake video, opens the works-and-drafts page, and waits for its DraftFragment
 * child to list that one draft. It then opens the draft's menu, taps the delete entry and confirms
 * in the dialog. Both the fragment's items and the draft store must end up empty.
 */
package c.i.p.d.b.camera;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.editor.subtitle.EditDraftManager;
import app.editor.subtitle.VideoEditProject;
import app.evneria.EvneRiaManager;
import com.iqiyi.snap.R;
import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.snap.utils.DeepLinkUrls;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A draft deleted from the drafts page: its menu, the delete item, the confirmation; the list and the store lose it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class DraftDeleteJobTest {

    /** Taps the shown text under root, or the row that holds it when the text itself takes no taps. */
    private static void tap(View root, String text) {
        // Uses the first shown view with that exact text; only the direct parent is tried when the
        // view itself has no click listener.
        View view = CameraPanelsJobTest.text(root, text);
        (view.hasOnClickListeners() ? view : (View) view.getParent()).performClick();
        // Idling runs the work the click posted, such as showing a menu or a dialog, before the
        // next lookup.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void draftIsDeletedFromItsMenu() throws Exception {
        // The wait has to come first, because the edit page opened next needs the editing engine.
        assertTrue(TestSignIn.await(() -> EvneRiaManager.getInstance().createEditor() != null));
        CameraJobsTest.open(DeepLinkUrls.videoEditUrlForMedia(CameraJobsTest.video("draft.mp4")));
        VideoEditProject.getInstance().saveDraft();

        FragmentActivity activity = CameraJobsTest.open(DeepLinkUrls.worksAndDraftUrl());
        WorksAndDraftFragment page = (WorksAndDraftFragment) CameraJobsTest.shown(activity);
        // The drafts child may be added and filled after the page shows, so the wait covers both,
        // and the count must be exactly the one saved draft.
        assertTrue(TestSignIn.await(() -> WorksAndDraftJobTest.child(page, DraftFragment.class) != null
                && WorksAndDraftJobTest.child(page, DraftFragment.class).getItems().size() == 1));
        DraftFragment drafts = WorksAndDraftJobTest.child(page, DraftFragment.class);

        // findViewById returns the first iv_menu in the list, which with one draft is that draft's
        // menu.
        drafts.getView().findViewById(R.id.iv_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(activity.getWindow().getDecorView(), activity.getString(R.string.works_delete_video));
        assertTrue(TestSignIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The dialog has its own window, so its button is searched under the dialog's decor view,
        // not the activity's.
        tap(confirm.getWindow().getDecorView(), activity.getString(R.string.common_delete));

        assertTrue(TestSignIn.await(() -> drafts.getItems().isEmpty()));
        // The store is queried afresh, so the draft must be gone from storage and not only from
        // the list.
        assertTrue(EditDraftManager.getInstance().getDraftsObservable().blockingGet().isEmpty());
    }
}
