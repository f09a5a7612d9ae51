/*
 * Runs on the Quill executor to create the static file log once, in the app's external Quill
 * directory, rotating at 9 KiB (9216 bytes). Writes run on the same single thread, so those queued
 * after this task see the log it made, if any.
 */
package app.im.runtime;

import android.content.Context;

import java.io.File;

class QuillInitTask implements Runnable {
	final QuillLogger owner;
	final Context context;

	QuillInitTask(QuillLogger owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void run() {
		// 日志打到/sdcard/Android/data/package-name/Quill/
		File destDir = context.getExternalFilesDir("Quill");
		if (destDir != null && QuillLogger.logFile == null) {
			if (!destDir.exists()) {
				destDir.mkdirs();
			}
			String parent = destDir.getAbsolutePath();
			long maxLength = 9 * 1024L;
			QuillLogger.logFile = new RotatingFileLog(parent, maxLength, new QuillFileFilter(this),
				new QuillFileCreator(this, destDir));
		}
	}
}
