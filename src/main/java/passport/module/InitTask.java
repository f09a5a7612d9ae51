/*
 * Base for a startup step whose init simply delegates to the subclass's doInit.
 */
package passport.module;

import android.content.Context;

public abstract class InitTask {
    protected String name;
    protected Context context;

    void init() {
        doInit();
    }

    public abstract void doInit();
}
