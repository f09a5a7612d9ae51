/*
 * Checks WebUrlBuilder.buildWebUrl on plain and query-bearing URLs: it appends device parameters,
 * sets src and platform only when the caller gave none, keeps a fragment at the very end, and adds
 * to a trailing "?" without creating an empty parameter.
 */
package app.ads;

import android.content.Context;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WebUrlBuilderTest {

    /**
     * Robolectric's application supplies the context from which the builder reads device values.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void addsDeviceParamsAndDefaultsToPlainUrl() {
        Uri uri = Uri.parse(WebUrlBuilder.buildWebUrl(context, "http://ad.example/page"));
        assertEquals("android", uri.getQueryParameter("src"));
        assertEquals("GPhone", uri.getQueryParameter("platform"));
        // With no location known, the parameter holds two zeros written with six decimals.
        assertEquals("0.000000,0.000000", uri.getQueryParameter("location"));
    }

    @Test
    public void keepsCallersSrcAndPlatformAndFragmentLast() {
        String url = WebUrlBuilder.buildWebUrl(context, "http://ad.example/page?src=ios&platform=pad#top");
        Uri uri = Uri.parse(url);
        assertEquals("ios", uri.getQueryParameter("src"));
        assertEquals("pad", uri.getQueryParameter("platform"));
        assertEquals("top", uri.getFragment());
        // The fragment must stay after every appended parameter; text placed after "#" would
        // belong to the fragment and not to the query.
        assertTrue(url.endsWith("#top"));
    }

    @Test
    public void noDoubledSeparatorAfterTrailingQuestionMark() {
        String url = WebUrlBuilder.buildWebUrl(context, "http://ad.example/page?");
        // Parameters follow the existing "?" directly, starting with deviceId.
        assertTrue(url.startsWith("http://ad.example/page?deviceId="));
        // A doubled separator such as "?&" would create a parameter with an empty name; null shows
        // there is none.
        assertNull(Uri.parse(url).getQueryParameter(""));
    }
}
