package c.i.p.d.b.camera;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.editor.subtitle.VideoEditProject;
import app.evneria.EvneRiaManager;
import c.i.p.d.b.model.VideoItemInfo;
import com.iqiyi.snap.R;
import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.snap.ui.edit.editor.model.EditDraft;
import com.iqiyi.snap.utils.DeepLinkUrls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The works and drafts page lists the saved drafts; tapping a draft opens it in the video editor. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class WorksAndDraftJobTest {

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T child(Fragment page, Class<T> type) {
        for (Fragment fragment : page.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return (T) fragment;
            }
        }
        return null;
    }

    @Test
    public void draftIsListedAndOpens() throws Exception {
        // A draft: the edit page's project saved as a draft.
        // The editing engine loads on a thread of the app's start (open's own wait runs on the looper's clock).
        assertTrue(TestSignIn.await(() -> EvneRiaManager.getInstance().createEditor() != null));
        CameraJobsTest.open(DeepLinkUrls.videoEditUrlForMedia(CameraJobsTest.video("draft.mp4")));
        VideoEditProject.getInstance().saveDraft();

        // The page's one tab is the drafts list (its tab bar is off).
        FragmentActivity activity = CameraJobsTest.open(DeepLinkUrls.worksAndDraftUrl());
        WorksAndDraftFragment page = (WorksAndDraftFragment) CameraJobsTest.shown(activity);
        assertTrue(TestSignIn.await(() -> child(page, DraftFragment.class) != null
                && !child(page, DraftFragment.class).getItems().isEmpty()));
        VideoItemInfo row = (VideoItemInfo) child(page, DraftFragment.class).getItems().get(0).getData();
        assertTrue(row.videoPath.endsWith("draft.mp4"));

        // Tapping the draft opens the video editor on it.
        shadowOf(activity).clearNextStartedActivities();
        ((View) child(page, DraftFragment.class).getView().findViewById(R.id.iv_video).getParent()).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertNotNull(edit);
        assertEquals(row.videoPath, ((EditDraft) edit.getSerializableExtra("edit_draft")).videoItems.get(0).videoPath);
    }

    @Test
    public void draftMenuOnAPageWithoutAParentDoesNothing() {
        // The drafts list on its own, with no works-and-drafts page above it: picking a row must not crash.
        DraftFragment drafts = new DraftFragment();
        drafts.drafts.add(new EditDraft());
        drafts.logObtainMessage(100501, 0);
    }
}
