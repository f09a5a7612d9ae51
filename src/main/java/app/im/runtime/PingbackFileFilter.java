/*
 * Lists only files whose names start with PB, the prefix PingbackFileFactory gives every file it
 * creates.
 */
package app.im.runtime;

import java.io.File;
import java.io.FilenameFilter;

class PingbackFileFilter implements FilenameFilter {

    final PingbackManager owner;

    PingbackFileFilter(PingbackManager owner) {
        this.owner = owner;
    }

    @Override
    public final boolean accept(File dir, String name) {
        return name.startsWith("PB");
    }
}
