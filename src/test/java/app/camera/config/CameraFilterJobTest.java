/*
 * One Robolectric job test opens the camera through its deep link and checks the filter list the
 * shared CameraConfig singleton holds before any choice. It then opens the filter panel, taps one
 * filter's image, and checks the config's selected index and the on-screen name label. Last it
 * checks that the chosen filter's LUT exists as a file where FilterManager looks for it.
 */
package app.camera.config;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import ar.ixvenex.FilterManager;
import c.i.p.d.b.camera.CameraJobsTest;
import c.i.p.d.b.camera.CameraPanelsJobTest;
import c.i.p.d.b.model.ResourceInfo;
import com.iqiyi.snap.R;
import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.snap.utils.DeepLinkUrls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The camera config's filters: the AR camera copies the LUTs it ships into its filter directory, the config lists
 * those that have a preview, and a filter tapped in the camera's filter panel becomes the selected one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class CameraFilterJobTest {

    @Test
    public void filterPanelSelectsAShippedFilter() throws Exception {
        FragmentActivity activity = CameraJobsTest.open(DeepLinkUrls.cameraActivityUrl(false));
        CameraConfig config = CameraConfig.getInstance();
        // Exactly two filter items are expected; item 0 is the default entry and it starts
        // selected.
        assertEquals(2, config.getFilterItems().size());
        assertEquals("正常", config.getFilterItems().get(0).format);
        assertEquals(0, config.getSelectedFilterIndex());

        activity.findViewById(R.id.iv_filter).performClick();
        // The panel opened by the click is shown by main-looper work, which idle runs.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        // The panel's items may appear later, so the test polls until a view with this label
        // exists.
        assertTrue(TestSignIn.await(() -> CameraPanelsJobTest.text(decor, "纯净") != null));
        View clean = CameraPanelsJobTest.text(decor, "纯净");
        ((View) clean.getParent()).findViewById(R.id.imageView).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, config.getSelectedFilterIndex());
        assertEquals("纯净", ((TextView) activity.findViewById(R.id.tv_filterName)).getText().toString());
        ResourceInfo chosen = config.getFilterItems().get(1);
        // The filter's resId gives its path, which must be a regular file on disk.
        assertTrue(new File(FilterManager.getFilterPath(chosen.resId)).isFile());
    }
}
