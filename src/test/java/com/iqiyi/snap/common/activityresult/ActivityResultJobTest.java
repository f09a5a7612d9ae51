/*
 * Opens the video editor on a link for whole.mp4 through CameraJobsTest.open, enters clip mode,
 * selects clip 0 and taps cut. It expects the clip page to be started. It then hands the editor a
 * RESULT_OK intent with cut.mp4 as video_path. The selected clip's source path must then become
 * that file.
 */
package com.iqiyi.snap.common.activityresult;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.snap.utils.DeepLinkUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import app.editor.subtitle.VideoEditProject;
import c.i.p.d.b.camera.CameraJobsTest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The editor's cut: the clip page opens for a result through the activity-result helper, and the
 * clip it hands back replaces the selected clip.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class ActivityResultJobTest {

    @Test
    public void theClipPagesResultReplacesTheSelectedClip() throws Exception {
        FragmentActivity editor = CameraJobsTest.open(DeepLinkUrls.videoEditUrlForMedia(CameraJobsTest.video("whole.mp4")));
        editor.findViewById(R.id.btnClip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The selection is made after clip mode opens, so cut has a selected clip to act on.
        VideoEditProject.getInstance().selectClip(0);

        editor.findViewById(R.id.btnCut).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent clipPage = shadowOf(editor).getNextStartedActivity();
        assertEquals(DeepLinkUrls.getVideoClipHost(), clipPage.getData().getHost());

        String cut = CameraJobsTest.video("cut.mp4");
        // receiveResult delivers the result for the exact intent the editor started. The single
        // path is joined the way the clip page encodes its list.
        shadowOf(editor).receiveResult(clipPage, Activity.RESULT_OK,
                new Intent().putExtra("video_path", DeepLinkUrls.joinEncodedParams(Collections.singletonList(cut))));
        // Idling runs whatever the result handling posted, before the project is inspected.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(cut, VideoEditProject.getInstance().getSelectedClip().sourcePath);
    }
}
