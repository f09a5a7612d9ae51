/*
 * Pins how EmailMasker.maskEmail masks the name before '@' for names of five, two, one and zero
 * letters, and for an address with nothing after '@'.
 */
package auth.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmailMaskerTest {
    @Test
    public void keepsFirstAndLastLetterOfLongNames() {
        // For "alice" the first 'a' and last 'e' stay, the three letters between each become '*',
        // and the domain is kept unchanged.
        assertEquals("a***e@mail.com", EmailMasker.maskEmail("alice@mail.com"));
    }

    @Test
    public void twoLetterNameKeepsOnlyTheFirst() {
        assertEquals("b*@mail.com", EmailMasker.maskEmail("bo@mail.com"));
    }

    @Test
    public void oneLetterAndEmptyStayAsTheyAre() {
        assertEquals("c@mail.com", EmailMasker.maskEmail("c@mail.com"));
        assertEquals("", EmailMasker.maskEmail(""));
    }

    @Test
    public void nothingAfterTheAtSignLeavesAnEmptyDomain() {
        assertEquals("b*b@", EmailMasker.maskEmail("bob@"));
    }
}
