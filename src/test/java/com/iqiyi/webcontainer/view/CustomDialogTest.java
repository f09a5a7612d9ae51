/*
 * Builds CustomDialog inside a plain Robolectric activity and checks it through its layout's view
 * ids. One test shows a dialog with only a positive button and clicks that button. The other reads
 * the colour spans the builder puts on the message text.
 */
package com.iqiyi.webcontainer.view;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.snap.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The tip dialog a page opens through the bridge (JSBRIDGE_SHOW_TIPS). */
@RunWith(RobolectricTestRunner.class)
public class CustomDialogTest {

    @Test
    public void tipWithOneButtonRunsItsListenerAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] clicks = {0};
        CustomDialog dialog = new CustomDialog.CustomDialogBuilder(activity)
                .setTitle("提示")
                .setMessage("流量不足")
                .setHighlight("", "#EA2D2D")
                .setPositiveButton("我知道了", (d, which) -> clicks[0] = which)
                .create();
        dialog.show();

        assertEquals("提示", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        // Only a positive button was set, so the cancel and neutral buttons are hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.cancel_btn).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.neutral_btn).getVisibility());

        dialog.findViewById(R.id.confirm_btn).performClick();
        // The listener stores its which argument, and -1 is DialogInterface.BUTTON_POSITIVE.
        assertEquals(-1, clicks[0]);
        // Clicking confirm also dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void highlightColoursTheMatchingWords() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomDialog dialog = new CustomDialog.CustomDialogBuilder(activity)
                .setMessage("请在24小时内完成")
                .setHighlight("24小时", "#EA2D2D")
                .setPositiveButton("好", null)
                .create();

        CharSequence text = ((TextView) dialog.findViewById(R.id.message)).getText();
        // Highlighting turns the message into styled text rather than a plain string.
        assertTrue(text instanceof Spanned);
        ForegroundColorSpan[] spans = ((Spanned) text).getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        // Two characters precede "24小时" in the message, so its span starts at index 2.
        assertEquals(2, ((Spanned) text).getSpanStart(spans[0]));
        // A six-digit colour gets full alpha, so #EA2D2D becomes 0xFFEA2D2D.
        assertEquals(0xFFEA2D2D, spans[0].getForegroundColor());
    }
}
