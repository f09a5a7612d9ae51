/*
 * Appends text to a numbered series of files in one directory, starting a new file when the
 * current one reaches maxSize. The FilenameFilter decides which files belong to the series, and
 * the FileFactory creates a file for a given index. The index is read back from the text after the
 * last dash in a file's name. append and listFiles2 share the instance lock with getCurrentFile.
 */
package app.im.runtime;

import android.text.TextUtils;

import im.util.ImLog;
import im.util.IoUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

final class RotatingFileLog {
	private final String directory;
	private final long maxSize;
	private final FilenameFilter fileFilter;
	private final FileFactory<Integer, File> fileFactory; // file generator
	private File currentFile;

	RotatingFileLog(String directory, long maxSize,
					FilenameFilter fileFilter, FileFactory<Integer, File> fileFactory) {
		this.directory = directory;
		this.maxSize = maxSize;
		this.fileFilter = fileFilter;
		this.fileFactory = fileFactory;
	}

	/**
	 * Returns an empty string for a null or missing file. Each line gets a trailing newline, and
	 * an I/O error returns what was read so far.
	 */
	static String readFile(File file) {
		StringBuilder stringBuilder = new StringBuilder();
		if (file != null && file.exists()) {

			FileReader f = null;
			BufferedReader bs = null;
			try {
				f = new FileReader(file);
				bs = new BufferedReader(f);
				String s;
				while ((s = bs.readLine()) != null) {
					stringBuilder.append(s);
					stringBuilder.append("\n");
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				IoUtils.closeQuietly(bs);
				IoUtils.closeQuietly(f);
			}
		}
		return stringBuilder.toString();
	}

	/**
	 * Opens the file in append mode, so existing content is kept; a null file is ignored and I/O
	 * errors are only printed.
	 */
	static void writeFile(File file, String content) {
		if (file != null) {
			FileWriter f = null;
			BufferedWriter bw = null;
			try {
				f = new FileWriter(file, true);
				bw = new BufferedWriter(f);
				bw.append(content);
				bw.flush();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				IoUtils.closeQuietly(f);
				IoUtils.closeQuietly(bw);
			}
		}
	}

	/**
	 * A name ending in -0007 gives 7; a last segment that is not a number is logged and gives 0.
	 */
	private int parseIndex(File file) {
		String[] strings = file.getName().split("-");
		List<String> list = Arrays.asList(strings);
		int result = 0;

		String seq = list.get(list.size() - 1);
		try {
			result = Integer.parseInt(seq);
		} catch (NumberFormatException e) {
			ImLog.logException(e);
		}
		return result;
	}

	private synchronized File getCurrentFile() {
		File latestFile = currentFile;
		// After a restart or deletion, the highest-numbered listed file is reused. With none, numbering starts
		// at index 1.
		if (latestFile == null || !latestFile.exists()) {
			final File folder = new File(directory);
			File[] v = folder.listFiles(fileFilter);
			if (v == null || v.length == 0) {
				latestFile = fileFactory.createFile(1);
			} else {
				latestFile = v[0];
				for (File file : v) {
					if (parseIndex(file) > parseIndex(latestFile)) {
						latestFile = file;
					}
				}
			}
		}

		// Example: with maxSize 9216 and the newest file at index 3 holding 9216 bytes, a file
		// with index 4 is created and becomes current.
		if (latestFile.length() >= maxSize) {
			int index = this.parseIndex(latestFile);
			latestFile = fileFactory.createFile(index + 1);
		}
		currentFile = latestFile;
		return currentFile;
	}

	final synchronized List<File> listFiles2() {
		final File src = new File(directory);
		File[] files = src.listFiles(fileFilter);
		// File.listFiles returns null when the directory is missing or cannot be read, which is
		// reported as this exception.
		if (files == null) {
			throw new NullPointerException("listFiles == null, mParent: " + directory);
		}
		return Arrays.asList(files);
	}

	final synchronized void append(final String str) {
		if (!TextUtils.isEmpty(str)) {
			writeFile(getCurrentFile(), str);
		}
	}

	interface FileFactory<T, R> {
		R createFile(T t);
	}
}
