/*
 * Checks that building the session bundle in the main process also saves it through
 * GlobalVariableUtils. A later load then returns the same "de" and "citime" values, and the first
 * bundle's session_seq is 0.
 */
package org.velreren.android.pingback.session;

import android.content.Context;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.velreren.android.pingback.app.ContextHolder;
import org.velreren.android.pingback.internal.global.GlobalVariableUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

    @Test
    public void mainProcessSessionIsSavedForOtherProcesses() {
        Context context = RuntimeEnvironment.getApplication();
        // Nothing is stored before toBundle runs, so whatever is loaded afterwards can only have
        // come from that call.
        assertNull(GlobalVariableUtils.load(context));
        ContextHolder.setAppContext(context);

        Bundle session = SessionManager.toBundle();
        assertFalse(session.getString("de").isEmpty());
        assertEquals(0, session.getInt("session_seq"));

        Bundle saved = GlobalVariableUtils.load(context);
        assertEquals(session.getString("de"), saved.getString("de"));
        assertEquals(session.getLong("citime"), saved.getLong("citime"));
    }

}
