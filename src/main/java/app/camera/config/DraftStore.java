/*
 * Keeps the list of edit drafts, stores it as one JSON string in SharedPreferences, and deletes a
 * draft's video and cover files when the draft is removed. Construction loads the list, sorts it
 * newest file first and starts a cover thread. upsertDraft and removeDraft change the list while
 * holding the instance lock and then save, and upsertDraft also starts a new CoverTask. CoverTask
 * reads the package-private list, coverDir, extractFrame, saveBitmap and save directly.
 */
package app.camera.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;

import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.ui.edit.editor.model.EditDraft;
import com.iqiyi.snap.utils.FileUtil2;
import com.iqiyi.snap.utils.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class DraftStore {

    private static class DraftStoreHolder {
        private static final DraftStore instance = new DraftStore();
    }

    public static final DraftStore getInstance() {
        return DraftStoreHolder.instance;
    }

    /**
     * Package-private so CoverTask can read it; getDrafts hands out the same live list without any
     * locking.
     */
    final ArrayList<EditDraft.VideoItem> drafts = new ArrayList<>();

    public DraftStore() {
        load();
    }

    public ArrayList<EditDraft.VideoItem> getDrafts() {
        return drafts;
    }

    /**
     * Replaces the first draft with the same videoPath in place, or puts a new draft at index 0. A
     * null item or invalid path leaves the list unchanged, but save and a new cover thread still
     * run.
     */
    public synchronized void upsertDraft(EditDraft.VideoItem item) {
        if (item != null && StringUtil.isValid(item.videoPath)) {
            boolean updated = false;
            for (int i = 0; i < drafts.size(); ++i) {
                final String path = drafts.get(i).videoPath;
                if (StringUtil.isValid(path)) {
                    if (path.equals(item.videoPath)) {
                        drafts.set(i, item);
                        updated = true;
                        break;
                    }
                }
            }

            if (!updated) {
                if (drafts.size() > 0) {
                    drafts.add(0, item);
                } else {
                    drafts.add(item);
                }
            }
        }

        save();

        // Each call starts its own thread, so several CoverTasks may run at once.
        generateCovers();
    }

    /**
     * Walks backwards so that removing an entry does not shift the ones not yet visited. Every
     * matching entry is removed, and the cover path kept is the last one seen, at the lowest
     * index. The video file is deleted even when no draft matched.
     */
    public synchronized void removeDraft(String videoPath) {
        if (StringUtil.isValid(videoPath)) {
            String coverPath = null;
            for (int i = drafts.size() - 1; i >= 0; --i) {
                final String path = drafts.get(i).videoPath;
                if (StringUtil.isValid(path)) {
                    if (path.equals(videoPath)) {
                        coverPath = drafts.get(i).coverPath;
                        drafts.remove(i);
                    }
                }
            }
            FileUtil2.deleteFileByPath(videoPath);
            FileUtil2.deleteFileByPath(coverPath);

            save();
        }
    }

    final String coverDir =
            SnapApplication.getInstance().getTempDirPath2() + "/works/cover";

    /**
     * Returns the frame at time 0 microseconds, or null when the retriever rejects the path with
     * IllegalArgumentException or yields no frame; the retriever is released in every case.
     */
    final Bitmap extractFrame(String filename) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap frame = null;
        try {
            retriever.setDataSource(filename);
            frame = retriever.getFrameAtTime(0);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } finally {
            // The SDK 35 release() declares IOException; the one that the app targets does not.
            try {
                retriever.release();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return frame;
    }

    /**
     * Creates any missing parent directories and the file, then writes a JPEG at quality 100,
     * closing the stream even if compression throws. Returns true only when no IOException
     * occurred.
     */
    public boolean saveBitmap(Bitmap bitmap, String coverPath) {
        boolean status = false;
        try {
            File file = new File(coverPath);
            if(!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
            status = true;
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return status;
    }

    private void generateCovers() {
        new Thread(new CoverTask(this)).start();
    }

    /**
     * Used both as the SharedPreferences file name and as the key inside it.
     */
    private final String prefKey = "works";

    /**
     * Called only from the constructor. A parse failure is printed and leaves the list empty,
     * because addAll runs only after a successful parse.
     */
    private void load() {
        drafts.clear();

        FileUtil2.createDirectory(coverDir);

        Context context = SnapApplication.getInstance().getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences(prefKey, Context.MODE_PRIVATE);
        final String json = prefs.getString(prefKey, "");
        if(StringUtil.isValid(json)) {
            try {
                ArrayList<EditDraft.VideoItem> items = JSON.parseObject(json, new DraftListType(), new Feature[0]);
                drafts.addAll(items);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // With no drafts, any cover files left in coverDir are removed; otherwise covers are
        // generated for drafts that lack one.
        if (drafts.size() == 0) {
            FileUtil2.clearDirectory(coverDir);
        } else {
            sortByTime();
            generateCovers();
        }
    }

    /**
     * Serializes the whole list and writes it with commit, which blocks until the data is stored.
     * It shares the instance monitor with upsertDraft, removeDraft and CoverTask's reads.
     */
    final synchronized void save() {
        Context context = SnapApplication.getInstance().getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences(prefKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        final String json = JSON.toJSONString(drafts);
        editor.putString(prefKey, json);
        editor.commit();
    }

    private void sortByTime() {
        // Sorts newest first, through DraftTimeComparator.
        Collections.sort(drafts, new DraftTimeComparator());
    }


}
