/*
 * Process-wide map from offline keys to local file paths. The first getInstance call fixes the
 * directory, seeds the h5toutiao entry, and starts a thread that loads the rest from fnmap.json;
 * later calls ignore their path argument. Because loading runs in the background, the map can be
 * read before the file entries appear, and ConcurrentHashMap lets the loader write while others
 * read.
 */
package org.velreren.basecore.widget.commonwebview.offline;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class H5OfflineManager {

    private ConcurrentHashMap<String, String> urlMap;

    private static H5OfflineManager instance;

    private H5OfflineManager(String dir) {
        urlMap = new ConcurrentHashMap<>();
        addDefaultEntries(dir);
        startLoading(dir);
    }

    public static synchronized H5OfflineManager getInstance(String absolutePath) {
        if (instance == null) {
            instance = new H5OfflineManager(absolutePath);
        }
        return instance;
    }

    /**
     * Expects {"files": {key: {"name": ...}}}. For example, key a with name b.html under /data
     * becomes /data/h5offline/b.html. A missing files object or name throws JSONException, and
     * entries already put stay in the map.
     */
    final void loadFileMap(JSONObject files, String dir) throws JSONException {
        JSONObject fileMap = files.getJSONObject("files");
        Iterator<String> iterator = fileMap.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            JSONObject item = fileMap.getJSONObject(key);
            StringBuffer buffer = new StringBuffer(dir);
            String des = buffer.append("/h5offline/").append(item.getString("name")).toString();
            urlMap.put(key, des);
        }
    }

    private void startLoading(String dir) {
        new Thread(new FileMapLoader(this, dir), "initH5Offline").start();
    }

    private void addDefaultEntries(String dir) {
        urlMap.put("h5toutiao", dir + "/h5toutiao/h5toutiao.html");
    }


    /**
     * Returns the live map itself, not a copy.
     */
    public Map<String, String> getUrlMap() {
        return urlMap;
    }
}
