/*
 * Mutes feed video views when the headset state becomes None. Each instance registers itself with
 * the default EventBus on construction. It holds FeedVideoPlayView objects only through weak
 * references, which do not keep the views alive. setAllMuted applies the flag and also drops
 * cleared references. The headset handler calls it only when hasPlayingVideo reports true and
 * HomeViewFlags.enabled is false.
 */
package com.iqiyi.snap.ui.home.view;

import app.system.SystemInfoService;

import app.feed.data.HomeViewFlags;

import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.service.player.VideoPlayController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedVideoMuteController {

    private final ArrayList<WeakReference<FeedVideoPlayView>> feedVideoViews = new ArrayList<>();

    public FeedVideoMuteController(){
        EventBus.getDefault().register(this);
    }

    /**
     * Returns true at the first live view whose stage is PlayStage.Play while isPlaying() reports
     * false; null or cleared references are skipped.
     */
    private boolean hasPlayingVideo() {
        for (WeakReference<FeedVideoPlayView> feedVideoViewRef : feedVideoViews) {
            if (feedVideoViewRef != null) {
                if (feedVideoViewRef.get() != null) {
                    if (feedVideoViewRef.get().getVideoPlayStage() == VideoPlayController.PlayStage.Play) {
                        if (!feedVideoViewRef.get().isPlaying()) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public void setAllMuted(boolean isMuted) {
        // Walks backward so that remove(i) shifts only entries already visited: with three entries
        // and index 1 cleared, index 1 is removed and index 0 is still visited.
        for (int i=feedVideoViews.size()-1;i>=0;i--) {
            if (feedVideoViews.get(i) != null && feedVideoViews.get(i).get() != null) {
                feedVideoViews.get(i).get().setMute(isMuted);
            } else {
                feedVideoViews.remove(i);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHeadsetStatusChanged(SystemInfoService.HeadsetState headsetState) {
        Logger.logDebug("FeedListViewCtrl", "onHeadsetStatusChanged : " + headsetState);
        if (headsetState == SystemInfoService.HeadsetState.None) {
            if (hasPlayingVideo() && !HomeViewFlags.enabled) {
                setAllMuted(true);
            }
        }
    }
}
