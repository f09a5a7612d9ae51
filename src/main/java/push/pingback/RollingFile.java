/*
 * Appends text entries to a series of size-limited files in one directory and tracks how many
 * entries they hold. New content goes to the highest-numbered matching file until it reaches
 * maxSize, then the factory creates a file with the next index. The count is computed from the
 * files at construction, raised by append and lowered by callers after they delete uploaded files.
 * Readers consume files through listFiles3 and readFile, separately from appends.
 */
package push.pingback;

import android.text.TextUtils;

import im.util.IoUtils;
import im.util.ImLog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import static app.push.log.PushLogger.logError;

/**
 * 滚动式存盘工具类。
 */
final class RollingFile {
    /**
     * Supplies a new file for an index: 1 for an empty directory, otherwise one past the current
     * file's index.
     */
    interface FileFactory<T, R> {
        R create(T data);
    }

    private final String dirPath;
    private final long maxSize;
    private final FilenameFilter filter;
    private final FileFactory<Integer, File> nameFactory;
    /**
     * Cached append target, replaced once it is deleted or full.
     */
    private File currentFile;
    /**
     * Volatile so getCount can read it without the lock while append and subtractCount change it
     * under synchronization.
     */
    private volatile int count;

    RollingFile(String dirPath, long maxSize, FilenameFilter filter, FileFactory<Integer, File> nameFactory) {
        this.dirPath = dirPath;
        this.maxSize = maxSize;
        this.filter = filter;
        this.nameFactory = nameFactory;
        this.count = countEntries();
    }

    /**
     * Returns the file's lines each followed by a newline, so non-empty content ends with one; a
     * missing file or read error gives whatever was read, possibly empty.
     */
    static String readFile(File file) {
        StringBuilder stringBuilder = new StringBuilder();
        if (file != null && file.exists()) {
            FileReader fileReader = null;
            BufferedReader bufferedReader = null;
            try {
                fileReader = new FileReader(file);
                bufferedReader = new BufferedReader(fileReader);
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line);
                    stringBuilder.append("\n");
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                IoUtils.closeQuietly(bufferedReader);
                IoUtils.closeQuietly(fileReader);
            }
        }
        return stringBuilder.toString();
    }

    static void writeFile(File file, String content) {
        if (file != null) {
            FileWriter fileWriter = null;
            BufferedWriter bufferedWriter = null;
            try {
                // Opened in append mode, so each call adds to the end of the file.
                fileWriter = new FileWriter(file, true);
                bufferedWriter = new BufferedWriter(fileWriter);
                bufferedWriter.append(content);
                bufferedWriter.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                IoUtils.closeQuietly(fileWriter);
                IoUtils.closeQuietly(bufferedWriter);
            }
        }
    }

    /**
     * Takes the text after the last dash as the index, so a name ending in -0012 gives 12; a
     * non-numeric tail is logged and gives 0.
     */
    private int parseIndex(File file) {
        String name = file.getName();
        List<String> segments = Arrays.asList(name.split("-"));
        String index = segments.get(segments.size() - 1);
        try {
            return Integer.parseInt(index);
        } catch (NumberFormatException e) {
            ImLog.logException(e);
        }
        return 0;
    }

    /**
     * Uses the cached file while it still exists, otherwise the highest-index file in the
     * directory, or a new file with index 1 if there are none. A target of maxSize bytes or more
     * is replaced by a new file one index higher; with a 10 KB limit, a 10300-byte -0002 file
     * leads to -0003.
     */
    private synchronized File currentFile() {
        File targetFile = currentFile;
        if (targetFile == null || !targetFile.exists()) {
            // 取列表中的最后一个
            File[] files = new File(dirPath).listFiles(filter);
            if (files != null) {
                // Sorted numerically by index rather than by name, so the last element has the
                // highest index.
                Arrays.sort(files, new Comparator<File>() {
                    @Override
                    public int compare(File a, File b) {
                        return Integer.compare(parseIndex(a), parseIndex(b));
                    }
                });
            }
            targetFile = (files == null || files.length == 0) ? nameFactory.create(1) : files[files.length - 1];
        }
        if (targetFile.length() >= maxSize) {
            // 使用下一个文件：递增序号
            targetFile = nameFactory.create(parseIndex(targetFile) + 1);
        }
        return currentFile = targetFile;
    }

    /**
     * Rebuilds the entry count by closing each file's array and summing the lengths; a file that
     * fails to parse adds nothing.
     */
    private int countEntries() {
        int count = 0;
        for (File file : listFiles3()) {
            String content = readFile(file);
            if (TextUtils.isEmpty(content)) return 0;

            // rm last comma
            content = content.substring(0, content.length() - 2) + "]";

            JSONArray json;
            try {
                json = new JSONArray(content);
                count += json.length();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return count;
    }

    final long getCount() {
        return count;
    }

    final synchronized void subtractCount(int amount) {
        this.count -= amount;
    }

    /**
     * Empty content is ignored; anything else is written to the current target and counted as one
     * entry, whatever it contains.
     */
    final synchronized void append(String content) {
        if (TextUtils.isEmpty(content)) return;

        writeFile(currentFile(), content);
        count++;
    }

    /**
     * Returns matching files in the order the file system lists them, or an empty list when the
     * directory cannot be listed.
     */
    final synchronized List<File> listFiles3() {
        File parent = new File(dirPath);
        File[] files = parent.listFiles(filter);

        if (files == null) {
            logError("listFiles == null, mParent: " + dirPath);
            return new ArrayList<>();
        }

        return Arrays.asList(files);
    }
}
