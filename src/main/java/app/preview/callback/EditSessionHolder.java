/*
 * Process-wide holder for the most recent EditSession. createSession builds a new session and
 * replaces any earlier reference, and getSession returns null until the first call.
 */
package app.preview.callback;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class EditSessionHolder {
    private static EditSession session;
    public static final EditSessionHolder INSTANCE = new EditSessionHolder();

    private EditSessionHolder() {
    }

    public final EditSession getSession() {
        return session;
    }

    public final EditSession createSession(Context appContext) {
        Intrinsics.checkParameterIsNotNull(appContext, "appContext");
        EditSession editSession = new EditSession(appContext);
        session = editSession;
        return editSession;
    }
}
