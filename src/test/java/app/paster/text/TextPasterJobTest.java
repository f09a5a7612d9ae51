/*
 * Opens the text sticker editor through the shared camera test helpers and presses its finish
 * button twice. With nothing typed, the activity stays open. With text typed, the activity
 * finishes with RESULT_OK and an intent whose extras carry the text and a colour.
 */
package app.paster.text;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import c.i.p.d.b.camera.CameraJobsTest;
import com.iqiyi.snap.R;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.snap.utils.DeepLinkUrls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The text sticker editor, opened by the link the sticker page builds for a new text sticker, hands back the typed text and its colour. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class TextPasterJobTest {

    @Test
    public void typedTextComesBackWithItsColour() {
        // Built with an empty starting text, so the input field starts empty.
        FragmentActivity activity = CameraJobsTest.open(DeepLinkUrls.textPasterUrl("", "/fonts/none.ttf", 0));
        assertTrue(CameraJobsTest.shown(activity) instanceof TextPasterFragment);
        activity.findViewById(R.id.tv_finish_btn_text_paster).performClick();
        // An empty text is not handed back.
        assertTrue(!activity.isFinishing());

        ((EditText) activity.findViewById(R.id.et_input_content)).setText("Hello");
        activity.findViewById(R.id.tv_finish_btn_text_paster).performClick();
        // Runs whatever the click posted to the main looper before checking that the activity
        // finishes.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("Hello", result.getStringExtra("paster_text_content"));
        // Only the presence of the colour extra is checked, not its value.
        assertTrue(result.hasExtra("paster_color_value"));
    }
}
