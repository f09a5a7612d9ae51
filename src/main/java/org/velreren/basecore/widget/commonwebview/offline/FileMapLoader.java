/*
 * Background task that reads dir/h5offline/fnmap.json and passes the parsed object, with the base
 * directory, to H5OfflineManager.loadFileMap. A missing file does nothing. Read or parse errors
 * are dropped silently, so the map keeps whatever entries were added before the failure.
 */
package org.velreren.basecore.widget.commonwebview.offline;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class FileMapLoader implements Runnable {

    final H5OfflineManager manager;
    final String dir;

    FileMapLoader(H5OfflineManager manager, String dir) {
        this.manager = manager;
        this.dir = dir;
    }

    @Override
    public void run() {
        FileInputStream fis = null;
        File file = new File(dir + "/h5offline/fnmap.json");
        if (file.exists()) {
            try {
                fis = new FileInputStream(file);
                byte[] data = new byte[fis.available()];
                fis.read(data);
                // The bytes are decoded as UTF-8 before JSON parsing.
                manager.loadFileMap(new JSONObject(new String(data, "UTF-8")), dir);
            } catch (IOException | JSONException ignored) {
            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                } catch (IOException ignored) {
                }
            }
        }
    }
}
