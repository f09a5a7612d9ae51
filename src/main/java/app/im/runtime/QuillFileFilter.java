/*
 * Selects only files whose names begin with Q, the prefix QuillFileCreator gives every Quill log.
 */
package app.im.runtime;

import java.io.File;
import java.io.FilenameFilter;

class QuillFileFilter implements FilenameFilter {
	final QuillInitTask owner;

	QuillFileFilter(QuillInitTask owner) {
		this.owner = owner;
	}

	@Override
	public final boolean accept(File dir, String filename) {
		return filename.startsWith("Q");
	}
}
