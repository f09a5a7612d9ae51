/*
 * Drives the video editor's tools through deep links opened with CameraJobsTest's helpers. It
 * checks that each tool's button reaches its page, and that the shared VideoEditProject and
 * EditDraftManager singletons keep the clips, selection, transitions and drafts. When a page
 * starts another activity, the test reads that Intent from the shadow activity and opens its link
 * itself. Each hop is therefore explicit. Most clicks that start a page are followed by idling the
 * main looper, so posted work has run before the next assertion.
 */
package app.editor.subtitle;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.edit.generate.VideoCutFragment;
import c.i.p.d.b.camera.CameraJobsTest;
import com.iqiyi.snap.R;
import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.snap.ui.edit.editor.model.EditDraft;
import com.iqiyi.snap.ui.edit.editor.model.StickerItem;
import com.iqiyi.snap.ui.edit.editor.model.TransitionItem;
import com.iqiyi.snap.ui.edit.widget.MusicClipSettingView;
import com.iqiyi.snap.utils.DeepLinkUrls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The editor's jobs, each opened by its deep link as the app opens it (helpers in CameraJobsTest). */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class EditorJobsTest {

    @Test
    public void videoEditTakesTheClipAndOpensStickers() throws Exception {
        FragmentActivity activity = CameraJobsTest.open(DeepLinkUrls.videoEditUrlForMedia(CameraJobsTest.video("edit.mp4")));
        assertTrue(CameraJobsTest.shown(activity) instanceof VideoEditFragment);
        // The one clip in the link is in the project by the time open returns.
        assertEquals(1, VideoEditProject.getInstance().getClipList().size());
        View loading = activity.findViewById(R.id.viewLoading);
        // A hidden loading view shows that the import finished before the test goes on.
        assertEquals(View.GONE, loading.getVisibility());
        activity.findViewById(R.id.btnSticker).performClick();
        activity.findViewById(R.id.rl_add_sticker).performClick();
        // Idling lets the click's posted work start the sticker page; Robolectric only records
        // that Intent, so it is read and opened by hand below.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Only the host is compared here, whereas the subtitle link below is compared as a whole
        // string.
        assertEquals(DeepLinkUrls.getPasterHost(), next.getData().getHost());
        assertTrue(CameraJobsTest.shown(CameraJobsTest.open(next.getData().toString())) instanceof StickerFragment);
        // A picture added from the clip panel is made a video first; the page waits, then has both clips.
        VideoEditProject.getInstance().setSelectedIndex(0, false);
        // Importing runs on the project itself rather than through the clip panel's views; the
        // first argument is left null.
        VideoEditProject.getInstance().importClips(null, Collections.singletonList(CameraJobsTest.video("photo.jpg")));
        // The picture becomes a video in the background, so both the clip count and the loading
        // view are polled.
        assertTrue(TestSignIn.await(() -> VideoEditProject.getInstance().getClipList().size() == 2));
        assertTrue(TestSignIn.await(() -> loading.getVisibility() == View.GONE));
    }

    @Test
    public void toolShowsAgainWhenAClipIsSelectedAgain() throws Exception {
        // The sticker tool's add button is visible while the page's one clip is selected.
        FragmentActivity activity = CameraJobsTest.open(DeepLinkUrls.videoEditUrlForMedia(CameraJobsTest.video("tool.mp4")));
        activity.findViewById(R.id.btnSticker).performClick();
        View add = activity.findViewById(R.id.rl_add_sticker);
        assertTrue(add.isShown());
        // With no clip selected the tip covers the tool; selecting the clip again brings the tool back.
        VideoEditProject.getInstance().setSelectedIndex(-1, false);
        assertFalse(add.isShown());
        VideoEditProject.getInstance().setSelectedIndex(0, false);
        assertTrue(add.isShown());
    }

    @Test
    public void subtitlesAndMusicOpenOnTheProject() throws Exception {
        FragmentActivity activity = CameraJobsTest.open(DeepLinkUrls.videoEditUrlForMedia(CameraJobsTest.video("edit.mp4")));
        // The subtitle tool's add and the sound tool's music button open their pages.
        activity.findViewById(R.id.btnSubtitle).performClick();
        // The add button belongs to the subtitle panel that btnSubtitle just opened.
        activity.findViewById(R.id.rl_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent subtitles = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeepLinkUrls.subtitleEditUrl(), subtitles.getData().toString());
        // Opening the recorded link checks that it lands on the subtitle page.
        assertTrue(CameraJobsTest.shown(CameraJobsTest.open(subtitles.getData().toString())) instanceof SubtitleEditFragment);
        activity.findViewById(R.id.btnSound).performClick();
        // The music button is checked as visible only after the sound tool was tapped.
        assertTrue(activity.findViewById(R.id.btnMusic).isShown());
        activity.findViewById(R.id.btnMusic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent music = shadowOf(activity).getNextStartedActivity();
        assertTrue(CameraJobsTest.shown(CameraJobsTest.open(music.getData().toString())) instanceof MusicEditFragment);
    }

    @Test
    public void cutOpensTheVideo() throws Exception {
        FragmentActivity activity = CameraJobsTest.open(DeepLinkUrls.videoCutUrl(CameraJobsTest.video("cut.mp4")));
        // The cut link opens its own page rather than the edit page.
        assertTrue(CameraJobsTest.shown(activity) instanceof VideoCutFragment);
    }

    @Test
    public void draftKeepsEachTransitionInItsPlace() throws Exception {
        CameraJobsTest.open(DeepLinkUrls.videoEditUrlForMedia(CameraJobsTest.video("draft.mp4")));
        // The transition is changed on the project's own clip list, which createDraft reads next.
        VideoEditProject.getInstance().getClipList().get(0).transition.type = TransitionItem.TransitionType.Effect;
        // Only the clip list is passed; the other seven arguments are null.
        EditDraft draft = EditDraftManager.getInstance().createDraft(VideoEditProject.getInstance().getClipList(), null, null, null, null, null, null, null);
        assertEquals(TransitionItem.TransitionType.Effect, draft.videoItems.get(0).transition.type);
        // firstTransition stays None, so the effect set on the clip's transition is not copied
        // into it.
        assertEquals(TransitionItem.TransitionType.None, draft.videoItems.get(0).firstTransition.type);
    }

    @Test
    public void discardingTheDraftLeavesTheEditor() throws Exception {
        FragmentActivity activity = CameraJobsTest.open(DeepLinkUrls.videoEditUrlForMedia(CameraJobsTest.video("leave.mp4")));
        // Back, then the button that does not keep the draft: the editor closes.
        activity.findViewById(R.id.btnBack).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The back tap shows a confirm dialog; the latest one shown is that dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rl_leftBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Leaving without the draft finishes the activity, which isFinishing reports.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void musicSettingClearsWithoutAClip() throws Exception {
        FragmentActivity activity = CameraJobsTest.open(DeepLinkUrls.videoEditUrlForMedia(CameraJobsTest.video("clear.mp4")));
        activity.findViewById(R.id.btnSound).performClick();
        activity.findViewById(R.id.btnMusic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent music = shadowOf(activity).getNextStartedActivity();
        MusicEditFragment page = (MusicEditFragment) CameraJobsTest.shown(CameraJobsTest.open(music.getData().toString()));
        // Binding no clip clears the selection: the name is emptied and nothing is dereferenced.
        MusicClipSettingView setting = new MusicClipSettingView(page, (ViewGroup) page.getView());
        setting.bindClip(100, null);
        assertEquals("", ((TextView) setting.getView().findViewById(R.id.tv_music_name)).getText().toString());
    }

    @Test
    public void newStickerMarginsFollowItsMeasuredSize() throws Exception {
        CameraJobsTest.open(DeepLinkUrls.videoEditUrlForMedia(CameraJobsTest.video("margins.mp4")));
        // The scheme plus the sticker host opens the same page the sticker tool's Intent would.
        StickerFragment page = (StickerFragment) CameraJobsTest.shown(CameraJobsTest.open("iqiyisnap://" + DeepLinkUrls.getPasterHost()));
        StickerItem sticker = new StickerItem();
        sticker.type = StickerItem.StickerType.TEXT;
        sticker.text = "Hello";
        sticker.to = 1000;
        // The second argument is true here.
        page.stickerTimeline.addSticker(sticker, true);
        // Idling lets the layout pass run, which is when the sticker's size is measured and its
        // margins set.
        shadowOf(Looper.getMainLooper()).idle();
        // Once laid out, the new sticker's right and bottom margins leave exactly its measured size.
        View root = ((ViewGroup) page.stickerTimeline.getView().findViewById(R.id.dragView)).getChildAt(0);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) root.getLayoutParams();
        // A positive height shows that measuring has happened before the margins are checked.
        assertTrue(lp.height > 0);
        // Right margin is the view's width minus the left margin and the sticker's width. For
        // example, a 720 wide view with a left margin of 100 and a width of 200 gives 420.
        assertEquals(page.stickerTimeline.getView().getWidth() - lp.leftMargin - lp.width, lp.rightMargin);
        assertEquals(page.stickerTimeline.getView().getHeight() - lp.topMargin - lp.height, lp.bottomMargin);
    }
}
