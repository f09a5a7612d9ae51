/*
 * Checks DfpResponseParser on hand-built JSON, and the value FingerPrintManager returns from the
 * cache. A response with code "0" and dfp, expireAt and ttl becomes FingerPrintData. A partial
 * response, or one with another code, becomes FingerPrintError, and null gives null.
 */
package com.velreren.fingerprint.request;

import android.app.Application;

import com.velreren.fingerprint.FingerPrintManager;
import com.velreren.fingerprint.data.FingerPrintData;
import com.velreren.fingerprint.data.FingerPrintError;
import com.velreren.fingerprint.data.FingerPrintResult;
import com.velreren.fingerprint.storage.FingerPrintStorage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DfpResponseParserTest {

    @Test
    public void signedFingerprintIsData() throws Exception {
        FingerPrintResult result = DfpResponseParser.parseResponse(new JSONObject(
                "{\"code\":\"0\",\"result\":{\"dfp\":\"abc\",\"expireAt\":\"1\",\"ttl\":\"2\"}}"));
        assertTrue(result instanceof FingerPrintData);
        assertEquals("abc", ((FingerPrintData) result).getDfp());
    }

    @Test
    public void missingFieldsOrOtherCodesAreErrors() throws Exception {
        // Code "0" without expireAt and ttl is an error with the message "Unknown error".
        FingerPrintResult partial = DfpResponseParser.parseResponse(new JSONObject("{\"code\":\"0\",\"result\":{\"dfp\":\"abc\"}}"));
        assertEquals("Unknown error", ((FingerPrintError) partial).getMessage());
        // Any other code passes the server's message through to the error.
        FingerPrintResult refused = DfpResponseParser.parseResponse(new JSONObject("{\"code\":\"A1\",\"message\":\"denied\"}"));
        assertEquals("denied", ((FingerPrintError) refused).getMessage());
        assertNull(DfpResponseParser.parseResponse(null));
    }

    @Test
    public void cachedDfpPrefersTheBackupSlot() {
        Application app = RuntimeEnvironment.getApplication();
        FingerPrintStorage storage = new FingerPrintStorage(app);
        // Both slots are filled with different values, so the value read shows which slot wins.
        storage.saveDfp("primary");
        storage.saveDfpBackup("backup");
        // Both getters return the backup value.
        assertEquals("backup", FingerPrintManager.getInstance().getCachedDfp(app));
        assertEquals("backup", FingerPrintManager.getInstance().getCachedDfpOnly(app));
    }
}
