/*
 * Creates each Quill log file named Q, a yyMMddHHmmss timestamp, a dash and the four-digit index,
 * so index 3 ends in -0003 and parses back to 3. It then writes the device info header into the
 * file before RotatingFileLog appends lines.
 */
package app.im.runtime;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class QuillFileCreator implements RotatingFileLog.FileFactory<Integer, File> {
	final QuillInitTask owner;
	final File directory;

	QuillFileCreator(QuillInitTask owner, File directory) {
		this.owner = owner;
		this.directory = directory;
	}

	@Override
	public final File createFile(Integer index) {
		String numberFormat = String.format(Locale.getDefault(), "%04d", index);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMMddHHmmss",
			Locale.getDefault());
		File target = new File(directory, "Q" + simpleDateFormat.format(new Date())
			+ "-" + numberFormat);
		RotatingFileLog.writeFile(target, owner.owner.buildDeviceInfo(owner.context));
		return target;
	}
}
