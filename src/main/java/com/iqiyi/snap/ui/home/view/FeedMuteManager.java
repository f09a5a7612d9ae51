/*
 * Process-wide registry of FeedVideoMuteController instances keyed by integer id; setAllMuted
 * pushes one mute flag to each non-null controller in the map.
 */
package com.iqiyi.snap.ui.home.view;

import java.util.HashMap;

public class FeedMuteManager {
    private final HashMap<Integer, FeedVideoMuteController> controllers = new HashMap<>();

    public static final FeedMuteManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void setAllMuted(boolean isMuted) {
        for (Integer id:controllers.keySet()) {
            FeedVideoMuteController controller = controllers.get(id);
            if (controller != null) {
                controller.setAllMuted(isMuted);
            }
        }
    }

    /**
     * The JVM initializes this holder on the first getInstance call, which creates the single
     * shared instance at that point.
     */
    private static class InstanceHolder{
        private final static FeedMuteManager INSTANCE = new FeedMuteManager();
    }
}
