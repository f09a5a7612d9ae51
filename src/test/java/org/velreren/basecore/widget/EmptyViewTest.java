/*
 * Checks two widgets under Robolectric. The first is the empty-state view's network-error mode, in
 * which a retry button takes over the page's click listener and the page itself stops taking
 * clicks. The second is the builder-made alert dialog, whose buttons run their listener and then
 * close the dialog unless auto-dismiss is turned off. A small recursive search finds a dialog
 * button by its label, so the test can click it as a user would.
 */
package org.velreren.basecore.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EmptyViewTest {

    @Test
    public void netErrorShowsRetryThatReloadsThroughThePageListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EmptyView emptyView = new EmptyView(activity);
        // A one-element array lets the lambda count reloads, because a lambda may only capture
        // effectively final locals.
        int[] reloads = {0};
        emptyView.setOnClickListener(v -> reloads[0]++);

        emptyView.setNetError(true);
        assertEquals(View.VISIBLE, emptyView.getButton().getVisibility());
        assertEquals("网络异常，查看解决方案", emptyView.getTextView().getText().toString());
        // The page itself no longer reacts; only the retry button does.
        assertFalse(emptyView.isClickable());
        // Clicking the retry button reaches the listener set on the view itself, so the count goes
        // from 0 to 1.
        emptyView.getButton().performClick();
        assertEquals(1, reloads[0]);

        // Turning the error off must hide the button again and give clickability back to the page.
        emptyView.setNetError(false);
        assertEquals(View.GONE, emptyView.getButton().getVisibility());
        assertTrue(emptyView.isClickable());
    }

    @Test
    public void alertButtonRunsItsListenerThenDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Holds the button id that the positive listener receives; it stays 0 until that listener
        // runs.
        int[] which = {0};
        AlertDialog2 dialog = new AlertDialog2.AlertBuilder(activity)
                .setMessage("确定要下载吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, w) -> which[0] = w)
                .show();
        assertTrue(dialog.isShowing());
        clickButton(dialog, "确定");
        assertEquals(DialogInterface.BUTTON_POSITIVE, which[0]);
        assertFalse(dialog.isShowing());

        // With auto-dismiss off, a button that has a null listener must leave the dialog open.
        AlertDialog2 kept = new AlertDialog2.AlertBuilder(activity)
                .setNegativeButton("取消", null)
                .setAutoDismiss(false)
                .show();
        clickButton(kept, "取消");
        assertTrue(kept.isShowing());
    }

    private static void clickButton(AlertDialog2 dialog, String text) {
        findText(dialog.getWindow().getDecorView(), text).performClick();
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text equals the label. It
     * returns null when nothing matches, so a missing label makes the caller throw a
     * NullPointerException instead of clicking.
     */
    private static View findText(View view, String text) {
        // contentEquals compares the label with any CharSequence, so a styled or non-String text
        // still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
