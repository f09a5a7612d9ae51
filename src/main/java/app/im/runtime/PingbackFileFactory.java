/*
 * Creates each new file for the rotating pingback log, named PB plus the current date, a dash and
 * the index padded to four digits, e.g. index 7 ends in -0007.
 */
package app.im.runtime;

import java.io.File;
import java.util.Date;
import java.util.Locale;

class PingbackFileFactory implements RotatingFileLog.FileFactory<Integer, File> {

    final PingbackManager owner;
    final File dir;

    PingbackFileFactory(PingbackManager owner, File dir) {
        this.owner = owner;
        this.dir = dir;
    }

    @Override
    public final File createFile(Integer arg) {
        String fileName = String.format(Locale.getDefault(), "%04d", arg);
        File file = new File(dir, "PB" + PingbackManager.DATE_FORMAT.format(new Date()) + '-' + fileName);
        // Starts the file with an opening bracket for the JSON array that BatchUploadTask later
        // parses.
        RotatingFileLog.writeFile(file, "[");
        return file;
    }
}
