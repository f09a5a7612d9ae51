/*
 * Checks that the back-popup manager reads a back target and label from a launch link's query,
 * taking deeplink over action. It also checks that popup info holding only a label is neither
 * valid nor showable.
 */
package org.velreren.context.back;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BackPopLayerManagerTest {

    @Test
    public void aLaunchLinkSetsTheBackActionAndText() {
        // The activity is only created, not set up; handling the launch intent does not need a
        // started activity.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        BackPopLayerManager manager = BackPopLayerManager.getInstance();
        manager.handleLaunchIntent(activity, new Intent(Intent.ACTION_VIEW,
                Uri.parse("iqiyisnap://home?content=back&deeplink=other%3A%2F%2Fa&action=other%3A%2F%2Fb")));
        BackPopupInfo info = manager.getPopupInfo();
        // deeplink wins over action
        assertEquals("other://a", info.action);
        assertEquals("back", info.content);
        assertTrue(info.isShowable());
    }

    @Test
    public void aLinkWithoutTargetShowsNothing() {
        // Info with a label but no target must not be shown.
        BackPopupInfo info = new BackPopupInfo();
        info.setContent("back");
        assertFalse(info.isValid());
        assertFalse(info.isShowable());
    }
}
