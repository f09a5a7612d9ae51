/*
 * Checks DateTextFormatter's static helpers under Robolectric. A birthday string is converted to
 * milliseconds and back. Malformed dates and numbers fall back to 0 or an empty string. Nicknames
 * are validated by character width, and gender codes map to the app's localized labels.
 */
package account.editinfo;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DateTextFormatterTest {

    @Test
    public void birthdayRoundTripsThroughMillis() {
        // The day has a single digit; formatting the result back below yields the zero-padded
        // "1990-03-05".
        long millis = DateTextFormatter.toTimestamp("1990-03-5");
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        assertEquals(1990, c.get(Calendar.YEAR));
        // The text's month 03 is 1-based, while Calendar.MARCH is the 0-based index 2.
        assertEquals(Calendar.MARCH, c.get(Calendar.MONTH));
        assertEquals(5, c.get(Calendar.DAY_OF_MONTH));
        assertEquals("1990-03-05", DateTextFormatter.formatBirthday(String.valueOf(millis)));
    }

    @Test
    public void badDatesGiveZeroAndEmpty() {
        // Month 13 and day 40 are rejected and give 0 rather than rolling over into a later date;
        // an empty string also gives 0.
        assertEquals(0, DateTextFormatter.toTimestamp("1990-13-40"));
        assertEquals(0, DateTextFormatter.toTimestamp(""));
        assertEquals("", DateTextFormatter.formatBirthday("abc"));
    }

    @Test
    public void nicknameCountsWideCharactersTwice() {
        // Read together, these cases show that a CJK character counts as two: "abc" (3) fails,
        // "abcd" (4) passes, two CJK characters (4) pass, and one (2) fails. A 31-character ASCII
        // name fails, and so does a name of spaces only.
        assertFalse(DateTextFormatter.isValidNickname("abc"));
        assertTrue(DateTextFormatter.isValidNickname("abcd"));
        assertTrue(DateTextFormatter.isValidNickname("\u4e2d\u6587"));
        assertFalse(DateTextFormatter.isValidNickname("\u4e2d"));
        assertFalse(DateTextFormatter.isValidNickname("0123456789012345678901234567890"));
        assertFalse(DateTextFormatter.isValidNickname("    "));
    }

    @Test
    public void genderCodes() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app.getString(org.velreren.android.video.ui.account.R.string.psdk_edit_info_male), DateTextFormatter.formatGender(app, "1"));
        assertEquals(app.getString(org.velreren.android.video.ui.account.R.string.psdk_edit_info_female), DateTextFormatter.formatGender(app, "0"));
        // Only "1" and "0" are known codes; "2" gives an empty string.
        assertEquals("", DateTextFormatter.formatGender(app, "2"));
    }
}
