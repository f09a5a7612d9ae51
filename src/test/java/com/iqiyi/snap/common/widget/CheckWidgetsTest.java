/*
 * Checks two toggle widgets under Robolectric: each click flips the checked state, and the
 * selected state follows it. For the check text, the click callback sees the state after the flip.
 */
package com.iqiyi.snap.common.widget;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CheckWidgetsTest {

    /**
     * One application context serves every widget. JUnit builds a new instance for each test, so
     * each test creates its own widgets.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void checkTextTogglesBeforeItsCallbackRuns() {
        SnapCheckText text = new SnapCheckText(context);
        List<Boolean> seen = new ArrayList<>();
        // The callback records isChecked() at the moment it runs. The first value being true shows
        // that the toggle happens before the callback.
        text.setOnClick(view -> {
            seen.add(view.isChecked());
            return Unit.INSTANCE;
        });

        text.performClick();
        text.performClick();

        assertEquals(2, seen.size());
        assertTrue(seen.get(0));
        assertFalse(seen.get(1));
        // After two clicks the view is unchecked again, and the selected state has followed it
        // back to false.
        assertFalse(text.isSelected());
    }

    @Test
    public void checkTextWithoutCallbackOnlyToggles() {
        SnapCheckText text = new SnapCheckText(context);
        text.performClick();
        assertTrue(text.isChecked());
        // With no callback set, a click still toggles the view, and selected mirrors checked.
        assertTrue(text.isSelected());
    }

    @Test
    public void lottieSwitchClickFlipsOnAndOff() {
        LottieSwitch lottieSwitch = new LottieSwitch(context);
        assertFalse(lottieSwitch.isOn());

        lottieSwitch.performClick();
        assertTrue(lottieSwitch.isOn());
        assertTrue(lottieSwitch.isSelected());

        lottieSwitch.performClick();
        // The second click turns the switch off again, seen here through isChecked().
        assertFalse(lottieSwitch.isChecked());
    }
}
