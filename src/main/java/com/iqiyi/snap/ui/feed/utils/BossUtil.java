/*
 * Defines the event payloads passed between feed screens and a private EventBus instance that
 * carries them. Subscribers registered here receive only events sent through post on this same
 * bus, not events on the library's default bus. ModeEvent and VideoEvent carry an on-screen
 * location and size as two-element arrays. resetLocation marks such a location unset and
 * isValidLocation tests it.
 */
package com.iqiyi.snap.ui.feed.utils;

import com.iqiyi.snap.service.data.bean.BaseBean;
import com.iqiyi.snap.service.player.VideoPlayController;
import com.iqiyi.snap.ui.feed.fragment.FeedDetailFragment;

import org.greenrobot.eventbus.EventBus;

public class BossUtil {
    public static class ModeEvent extends BaseBean {
        public ModeEventType type;
        public int[] location = new int[]{0, 0};
        public int[] size = new int[]{0, 0};
        public long mobileSize;
        public String scheme;
    }

    public enum ModeEventType {
        EnterDetail
    }

    public static class VideoEvent  extends BaseBean{
        public VideoEventType type;
        public FeedDetailFragment.InputVideoInfo videoInfo = new FeedDetailFragment.InputVideoInfo();
        public int[] location = new int[]{0, 0};
        public int[] size = new int[]{0, 0};
        public long mobileSize;
        public boolean isMute;
    }

    public static class VideoPlayStageEvent extends BaseBean {
        public long qpId;
        public VideoPlayController.PlayStage stage;
    }

    public enum VideoEventType {
        StartOrResume,
        Pause,
        Stop,
        Move,
        Hide,
        ForceHide,
        Mute
    }

    // -10000 marks a location as unset
    public static void resetLocation(int[] location){
        if(location!=null && location.length>=2) {
            location[0] = -10000;
            location[1] = -10000;
        }
    }

    /**
     * Valid only when both coordinates are above the -10000 marker. A reset array, an array
     * shorter than two and null all fail, while the field default {0, 0} passes.
     */
    public static boolean isValidLocation(int[] location){
        return location != null && location.length >= 2 && location[0] > -10000 && location[1] > -10000;
    }

    public static class RefreshFeedListEvent extends BaseBean {

    }

    private static EventBus eventBus = EventBus.builder()
            .build();

    /**
     * EventBus errors, such as a subscriber without subscribe methods, are printed instead of
     * reaching the caller; post below has no such guard.
     */
    public static void register(Object subscriber) {
        try {
            eventBus.register(subscriber);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void unregister(Object subscriber) {
        try {
            eventBus.unregister(subscriber);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void post(Object event) {
        eventBus.post(event);
    }
}
