/*
 * Signs in by SMS and finds the module by name and contract through the v2 module manager. It
 * sends a one-entry address book as a JSON string and waits for either callback. It then checks
 * that the answer's code is A00000 and that the local server stored exactly that book under the
 * signed-in user's preference suffix. The user is signed out after the test.
 */
package org.velreren.video.module;

import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.velreren.video.module.api.passport.PassportCallbackApi;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.v2.ModuleManager;

import java.util.concurrent.atomic.AtomicReference;

import app.passport.PassportService;
import localserver.ModulesEndpoints;
import passport.api2.UserInfoHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The passport_extra module, found by its contract as the app's callers find it, imports the signed-in
 * user's address book to the passport server, which keeps it for that user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class ContactsImportJobTest {

    @After
    public void tearDown() {
        PassportService.getInstance().logout();
    }

    @Test
    public void contactsReachTheSignedInUsersAccount() throws Exception {
        TestSignIn.bySms("13700003333");
        // One contact with a name and a phone; its JSON string is both what is sent and what the
        // server must keep.
        JSONArray book = new JSONArray().put(new JSONObject().put("name", "Li Lei").put("phone", "13700004444"));
        // The AtomicReference carries the answer from the callback's thread to the polling test
        // thread. Either callback fills it, so the wait ends on success or on failure.
        AtomicReference<Object> answer = new AtomicReference<>();
        ModuleManager.getModule("passport_extra", PassportCallbackApi.class).fetchByName(book.toString(), new Callback<String>() {
            @Override
            public void onSuccess(String result) {
                answer.set(result);
            }

            @Override
            public void onFail(Object error) {
                answer.set(error);
            }
        });
        assertTrue(TestSignIn.await(() -> answer.get() != null));
        // String.valueOf turns a failure object into text as well, so a failed call ends at this
        // assertion instead of leaving the test waiting.
        assertEquals("A00000", new JSONObject(String.valueOf(answer.get())).optString("code"));
        // Compares the stored book with the sent one as JSON text, so entry order and fields must
        // match exactly.
        assertEquals(book.toString(), ModulesEndpoints.contactsOf(UserInfoHelper.getPreferenceSuffix()).toString());
    }
}
