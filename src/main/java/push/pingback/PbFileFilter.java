/*
 * Restricts directory listings to pingback batch files, recognized by names starting with "PB".
 */
package push.pingback;

import java.io.File;
import java.io.FilenameFilter;

class PbFileFilter implements FilenameFilter {
    final PingbackStore store;

    PbFileFilter(PingbackStore store) {
        this.store = store;
    }

    @Override
    public final boolean accept(File file, String pathname) {
        return pathname.startsWith("PB");
    }
}
