/*
 * Writes a 100 by 9000 px PNG to the app's files directory and gives its path to the long image
 * view. Because the strips appear asynchronously, the test waits for them, then checks that the
 * placeholder is hidden and measures the height of the last strip.
 */
package org.velreren.basecore.widget.longimage;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import com.iqiyi.snap.app.TestSignIn;
import org.velreren.basecore.widget.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The long image view shows a tall picture file as strips of at most 4000 px, each scaled to the screen's width. */
@RunWith(RobolectricTestRunner.class)
public class LongImageJobTest {

    @Test
    public void tallPictureIsShownInStrips() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "long.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            Bitmap.createBitmap(100, 9000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        QYLongImageView view = new QYLongImageView(RuntimeEnvironment.getApplication(), null);
        view.setImage(file.getPath());
        LinearLayout strips = view.findViewById(R.id.iv_container);
        // 9000 px cut into strips of at most 4000 px gives 4000, 4000 and 1000, hence three
        // children.
        assertTrue(TestSignIn.await(() -> strips.getChildCount() == 3));

        assertEquals(View.GONE, view.findViewById(R.id.iv_placeholder).getVisibility());
        // The third strip's bitmap is the remainder, 9000 - 2 × 4000 = 1000 px.
        assertEquals(1000, ((BitmapDrawable) ((ScaleImageView) strips.getChildAt(2)).getDrawable()).getBitmap().getHeight());
    }
}
