/*
 * Writes text to files under a read-write lock kept per path in a shared map, so writers to the
 * same path take turns. writeFile takes the path's write lock and checks that it is still the lock
 * in the map. It then writes, unlocks and tries to remove the map entry. An entry is removed only
 * when its lock is idle, and a writer that locked a lock already removed from the map retries with
 * the current one.
 */
package com.velreren.logging;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class LogWriter {
    public static final LogWriter INSTANCE = new LogWriter();
    /**
     * Maps each file path to its lock; entries are created on demand and removed by releaseLock,
     * always inside synchronized(sLocks), so lookup, creation and removal never interleave.
     */
    private static final ConcurrentHashMap<String, ReentrantReadWriteLock> sLocks = new ConcurrentHashMap<>();

    private LogWriter() {}

    private ReentrantReadWriteLock lockFor(String path) {
        synchronized (sLocks) {
            // Returns the existing lock or installs a new one, so callers see one lock per path at
            // any moment.
            if (sLocks.containsKey(path)) {
                return sLocks.get(path);
            } else {
                if (!sLocks.containsKey(path)) {
                    sLocks.put(path, new ReentrantReadWriteLock());
                }
            }
            return sLocks.get(path);
        }
    }

    /**
     * Identity check used after locking, because another thread's releaseLock may remove a lock
     * from the map between this thread's lookup and its lock call.
     */
    private boolean isCurrentLock(String path, ReentrantReadWriteLock lock) {
        synchronized (sLocks) {
            return sLocks.get(path) == lock;
        }
    }

    private void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void releaseLock(String path) {
        synchronized (sLocks) {
            if (sLocks.containsKey(path)) {
                ReentrantReadWriteLock readWriteLock = sLocks.get(path);
                // Removal requires that no thread holds the lock or is queued for it.
                if (!readWriteLock.hasQueuedThreads() && readWriteLock.getReadLockCount() == 0 && !readWriteLock.isWriteLocked()) {
                    sLocks.remove(path);
                }
            }
        }
    }

    public boolean writeFile(String content, String filePath, boolean append) {
        // Null content returns false without creating the file or taking a lock.
        if (content == null) {
            return false;
        }
        FileWriter fileWriter = null;
        BufferedWriter writer = null;
        BufferedReader reader = null;
        ReentrantReadWriteLock lock = lockFor(filePath);
        lock.writeLock().lock();
        // Loops until the held lock is the one in the map; without this, two writers could hold
        // different locks for the same path and write at the same time.
        while (!isCurrentLock(filePath, lock)) {
            lock.writeLock().unlock();
            lock = lockFor(filePath);
            lock.writeLock().lock();
        }
        try {
            File file = new File(filePath);
            // getParentFile returns null for a bare file name, so filePath must contain a parent
            // directory.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            // append true adds to the end of the file; false replaces its contents.
            fileWriter = new FileWriter(file, append);
            reader = new BufferedReader(new StringReader(content));
            writer = new BufferedWriter(fileWriter);
            char[] cbuf = new char[4096];
            int len;
            // Copies the text in chunks of 4096 chars.
            while ((len = reader.read(cbuf)) != -1) {
                writer.write(cbuf, 0, len);
            }
            writer.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any I/O failure returns false instead of throwing.
            return false;
        } finally {
            if (reader != null) {
                closeQuietly(reader);
            }
            if (writer != null) {
                closeQuietly(writer);
            }
            if (fileWriter != null) {
                closeQuietly(fileWriter);
            }
            // Unlocking must come before releaseLock, because an entry whose lock is still
            // write-held is not removed.
            lock.writeLock().unlock();
            releaseLock(filePath);
        }
    }
}
