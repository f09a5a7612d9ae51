/*
 * Checks that DetectionManager, when its native library fails to load, answers each call shown
 * with an empty or false result instead of throwing.
 */
package com.iqiyi.iig.shai.detect;

import android.graphics.Bitmap;

import com.iqiyi.iig.shai.detect.bean.HumanDetectResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DetectionManagerTest {

    @Test
    public void withoutTheNativeLibraryDetectionFindsNoFaceAndRefusesWork() {
        DetectionManager manager = DetectionManager.getInstance();
        // The library list names a file that does not exist, so loading fails.
        assertFalse(manager.initLibrary("{\"files\":[{\"name\":\"qyar_human_analysis\",\"path\":\"/none/libqyar_human_analysis.so\"}]}"));
        assertFalse(manager.isLibraryLoaded());
        // A small 8×8 ARGB bitmap is enough input; with no library loaded, the result must be
        // empty.
        HumanDetectResult result = manager.detectImage(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), 3, false, true);
        assertTrue(result.isEmpty());
        assertFalse(manager.Detect(new byte[16], "{}"));
        // Changing the detect action while unloaded is expected to return an empty string.
        assertEquals("", manager.changeDetectAction(DetectionFeature.QYAR_HUMAN_FACE_BASE.id));
    }
}
