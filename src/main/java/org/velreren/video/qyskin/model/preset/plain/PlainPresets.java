/*
 * Lazily created process-wide singleton with an init flag, built with the same double-checked
 * locking as the cached presets.
 */
package org.velreren.video.qyskin.model.preset.plain;

import org.velreren.video.qyskin.model.Persistable;

public class PlainPresets implements Persistable{
    private static volatile PlainPresets singleton = null;
    private boolean isInited = false;
    private PlainPresets() {

    }
    public static PlainPresets getInstance() {
        // The unlocked check skips synchronization once the instance exists.
        if (singleton == null) {
            synchronized (PlainPresets.class) {
                if (singleton == null) {
                    singleton = new PlainPresets();
                }
            }
        }
        return singleton;
    }
}
