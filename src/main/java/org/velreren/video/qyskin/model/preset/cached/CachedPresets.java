/*
 * Lazily created process-wide singleton that holds a name-to-QYSkin map and an init flag.
 */
package org.velreren.video.qyskin.model.preset.cached;

import java.util.HashMap;
import java.util.Map;

import org.velreren.video.qyskin.QYSkin;
import org.velreren.video.qyskin.model.Persistable;

public class CachedPresets implements Persistable{
    private static volatile CachedPresets singleton = null;

    private boolean isInited = false;
    private Map<String, QYSkin> cachedSkins = new HashMap<>(8);

    private CachedPresets(){
    }


    public static CachedPresets getInstance() {
        // Double-checked locking: the volatile field lets the unlocked check see a fully built
        // instance, and the locked recheck stops two threads each creating one.
        if (singleton == null) {
            synchronized (CachedPresets.class) {
                if (singleton == null) {
                    singleton = new CachedPresets();
                }
            }
        }
        return singleton;
    }
}
