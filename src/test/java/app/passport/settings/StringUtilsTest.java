/*
 * Checks StringUtils with fixed inputs, one rule per test, each with a value that passes and,
 * where it fits, one that does not. It covers empty text, URL parameters, weighted length, ID and
 * phone formats, and fallback values.
 */
package app.passport.settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

    @Test
    public void theTextNullCountsAsEmpty() {
        assertTrue(StringUtils.isEmpty("null"));
        assertTrue(StringUtils.isEmpty(""));
        assertFalse(StringUtils.isEmpty("0"));
    }

    @Test
    public void aParamGoesAfterQuestionMarkOrAmpersand() {
        assertEquals("http://a/b?x=1", StringUtils.appendParam("http://a/b", "x=1"));
        assertEquals("http://a/b?y=2&x=1", StringUtils.appendParam("http://a/b?y=2", "x=1"));
        // A URL that already ends in ? gets no second separator.
        assertEquals("http://a/b?x=1", StringUtils.appendParam("http://a/b?", "x=1"));
    }

    @Test
    public void charactersBeyondAsciiCountTwice() {
        // Two ASCII letters count 1 each and two CJK characters count 2 each: 2 + 4 = 6.
        assertEquals(6, StringUtils.getCharLength("ab\u4e2d\u6587"));
    }

    @Test
    public void idNumbersAndPhonesFollowTheirFormats() {
        assertTrue(StringUtils.isIdNumber("11010119900307123X"));
        // 16 characters, two short of the 18 in the accepted example, so it fails.
        assertFalse(StringUtils.isIdNumber("1101011990030712"));
        assertTrue(StringUtils.isValidPhone("13800138000"));
        // The same 11 digits as the valid phone except that the first is 2 instead of 1.
        assertFalse(StringUtils.isValidPhone("23800138000"));
    }

    @Test
    public void unreadableNumbersAndColoursGiveTheDefault() {
        assertEquals(7, StringUtils.toInt("x7", 7));
        // parseColor is given no default here and answers 0 for text it cannot read.
        assertEquals(0, StringUtils.parseColor("not a colour"));
    }
}
