/*
 * Writes timestamped Quill log lines to a rotating file from one background thread. init queues
 * creation of the file log. write formats a line with the process id and time, adds it to a shared
 * queue and queues a drain on the same thread, so lines reach the file in the order they were
 * queued. buildDeviceInfo supplies the header for each new file.
 */
package app.im.runtime;

import android.content.Context;
import android.os.Process;

import com.iqiyi.hcim.core.im.ImSdk;

import im.util.ImPrefs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

final class QuillLogger {
	static final QuillLogger INSTANCE = new QuillLogger();
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yy-MM-dd HH:mm:ss.SSS",
		Locale.getDefault());
	static RotatingFileLog logFile;
	// single thread
	private static final ExecutorService executor = Executors.newSingleThreadExecutor(
		new QuillThreadFactory());
	private static final ConcurrentLinkedQueue<String> queue = new ConcurrentLinkedQueue<>();


	/**
	 * Returns one JSON line holding the user id, the date, the business and a fixed "2"; a JSON or
	 * null-pointer failure returns null.
	 */
	final String buildDeviceInfo(Context context) {
		try {
			JSONObject info = new JSONObject();
			info.put("u", ImPrefs.getHermesUserId(context));
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
			info.put("s", sdf.format(new Date()));
			info.put("b", ImSdk.INSTANCE.getConfig().getBusiness());
			info.put("p", "2");
			return info.toString() + "\n";
		} catch (JSONException | NullPointerException e) {
			e.printStackTrace();
			return null;
		}
	}

	final void init(Context context) {
		executor.execute(new QuillInitTask(this, context));
	}

	final void write(String str) {
		// create log content
		int pid = Process.myPid();
		String dateStr;
		// SimpleDateFormat is not thread-safe, and write can be called from any thread.
		synchronized (DATE_FORMAT) {
			dateStr = DATE_FORMAT.format(new Date());
		}
		String target = String.format("%s %s %s\n", pid, dateStr, str);
		queue.offer(target);
		// The Quill thread appends the queued lines; until init has made the file they are dropped.
		executor.execute(() -> {
			for (String line; (line = queue.poll()) != null; ) {
				if (logFile != null) {
					logFile.append(line);
				}
			}
		});
	}
}
