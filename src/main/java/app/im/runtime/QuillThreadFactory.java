/*
 * Gives each thread it creates the fixed name Quill-single.
 */
package app.im.runtime;

import java.util.concurrent.ThreadFactory;

final class QuillThreadFactory implements ThreadFactory {

	@Override
	public Thread newThread(final Runnable r) {
		return new Thread(r, "Quill-single");
	}
}
