/*
 * Creates the next batch file for RollingFile, named PB plus a yyMMddHHmmss timestamp, a dash and
 * a four-digit index; index 3 gives a name ending in -0003.
 */
package push.pingback;

import java.io.File;
import java.util.Date;
import java.util.Locale;

class PbFileNameFactory implements RollingFile.FileFactory<Integer, File> {
    final PingbackStore store;
    final File dir;

    PbFileNameFactory(PingbackStore store, File dir) {
        this.store = store;
        this.dir = dir;
    }

    @Override
    public final File create(Integer data) {
        String suffix = String.format(Locale.getDefault(), "%04d", data);
        File file = new File(dir, "PB" + PingbackStore.dateFormat.format(new Date()) + "-" + suffix);
        // Each new file begins with an opening bracket so its entries form a JSON array once
        // closed.
        RollingFile.writeFile(file, "[");
        return file;
    }
}
