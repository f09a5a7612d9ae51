/*
 * Checks PingbackStore.toJsonArray on store-file text. Entries framed as the comment below
 * describes must read back as one array in order. Empty text, or an entry that is not valid JSON,
 * must give null.
 */
package push.pingback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PingbackStoreTest {

    @Test
    public void storedEntriesReadBackAsOneArray() throws Exception {
        // A store file: "[" at creation, then each entry framed as newline, entry, comma, newline.
        String content = "[" + "\n{\"t\":1},\n" + "\n{\"t\":2},\n";
        JSONArray array = PingbackStore.INSTANCE.toJsonArray(content);
        assertEquals(2, array.length());
        assertEquals(2, array.getJSONObject(1).getInt("t"));
    }

    @Test
    public void emptyOrBrokenContentGivesNothing() {
        assertNull(PingbackStore.INSTANCE.toJsonArray(""));
        // The value after "t": is missing, so the text cannot parse.
        assertNull(PingbackStore.INSTANCE.toJsonArray("[\n{\"t\":,\n"));
    }
}
