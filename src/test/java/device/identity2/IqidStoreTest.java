/*
 * Checks IqidStore's fallback and defaults. Values written through its setters still read back
 * after the "iqid_v2" preferences are cleared. With nothing stored, the getters answer an empty
 * iqid, a fetch interval of 6 and a last fetch time of -1.
 */
package device.identity2;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The iqid values are kept twice; the file copy answers when the preference copy is gone.
 */
@RunWith(RobolectricTestRunner.class)
public class IqidStoreTest {

    @Test
    public void fileCopyAnswersWhenPreferencesAreCleared() {
        Context context = RuntimeEnvironment.getApplication();
        IqidStore.setCloudIqid(context, "iqid-1");
        IqidStore.setFetchInterval(context, 12);
        // commit() clears the preferences synchronously, so the getters below must answer from the
        // file copy.
        context.getSharedPreferences("iqid_v2", Context.MODE_PRIVATE).edit().clear().commit();

        assertEquals("iqid-1", IqidStore.getCloudIqid(context));
        assertEquals(12, IqidStore.getFetchInterval(context));
    }

    @Test
    public void defaultsWhenNothingIsStored() {
        // Robolectric gives each test a fresh application, so the values the other test wrote are
        // not seen here.
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("", IqidStore.getCloudIqid(context));
        assertEquals(6, IqidStore.getFetchInterval(context));
        assertEquals(-1L, IqidStore.getLastFetchTime(context));
    }
}
