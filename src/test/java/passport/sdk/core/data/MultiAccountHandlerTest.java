/*
 * Feeds MultiAccountHandler.parseJson three replies: code A00000 with one account, A00000 with
 * empty data, and error code P00001. A success with accounts sets hasMultiAccount, the title, and
 * each account's token and uid, the uid read into userId. Empty data means no choice, and the
 * error code gives null.
 */
package passport.sdk.core.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.passport.core.account.AccountData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultiAccountHandlerTest {
    @Test
    public void readsTheAccountsOfASuccessfulReply() throws Exception {
        AccountData data = new MultiAccountHandler().parseJson(new JSONObject(
                "{\"code\":\"A00000\",\"data\":{\"title\":\"Pick one\",\"accounts\":[{\"name\":\"Ann\",\"uid\":\"7\",\"token\":\"t7\"}]}}"));
        assertTrue(data.hasMultiAccount);
        assertEquals("Pick one", data.title);
        assertEquals("t7", data.accounts.get(0).token);
        assertEquals("7", data.accounts.get(0).userId);
    }

    @Test
    public void noAccountsMeansNoChoice() throws Exception {
        AccountData data = new MultiAccountHandler().parseJson(new JSONObject("{\"code\":\"A00000\",\"data\":{}}"));
        assertFalse(data.hasMultiAccount);
    }

    @Test
    public void errorCodeGivesNull() throws Exception {
        assertNull(new MultiAccountHandler().parseJson(new JSONObject("{\"code\":\"P00001\",\"data\":{}}")));
    }
}
