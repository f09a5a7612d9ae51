/*
 * Supplies SystemVideoPlayer instances through a singleton that is created lazily under
 * synchronization. Initialization needs no setup, so initialize() registers the listener, marks
 * the service Initialized, reports success at once and returns that status.
 */
package com.iqiyi.snap.service.player;

public class SystemVideoPlayerService extends VideoPlayerService {
    private static SystemVideoPlayerService instance;

    public static synchronized SystemVideoPlayerService getInstance () {
        if (null == instance) {
            instance = new SystemVideoPlayerService();
        }

        return instance;
    }

    protected SystemVideoPlayerService () {
        super(ServiceCategory.System);
    }

    @Override
    public VideoPlayer createPlayer() {
        return new SystemVideoPlayer(this.category);
    }

    @Override
    public ServiceStatus initialize(InitListener listener) {
        addInitListener(listener);
        // The status is set before notifying, so listeners that read it see Initialized.
        status = ServiceStatus.Initialized;
        notifyInitialized(true);
        return status;
    }

    @Override
    public String getTag() {
        return "SystemVideoPlayerService";
    }
}
