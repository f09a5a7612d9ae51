/*
 * Abstract base for planners that turn the clips of editor tracks into transitions and composite
 * effects and send them to the editing engine. Each planner builds its own EngineAdapter from the
 * proxy at construction and keeps the editor and a Label for subclasses, which supply build.
 * planTrack clears a track's transitions, then for each clip but the last that has a transition of
 * non-zero duration, computeRange writes the transition's start and end times before addTransition
 * registers it. addBackgroundComposite adds one two-keyframe composite effect per clip of track 1,
 * but only when that track's duration is positive.
 */
package app.cache.action;

import app.cache.store.PageList;
import app.editor.core.MuseEditor;
import app.nle.proxy.NleProxy;
import video.effect.model.BubbleEntry;
import video.effect.model.ClipSegment;
import video.effect.model.ClipSettings;
import video.effect.model.Keyframe;
import video.effect.model.Rect2;

import java.util.ArrayList;

public abstract class EffectPlanner {

    public static class Label {
        public int index;
        public String name;
        public Label(int i, String s) {
            index = i;
            name = s;
        }
    }

    protected MuseEditor timeline;
    protected EngineAdapter adapter;

    public EffectPlanner(MuseEditor editor,
                         NleProxy instance,
                         Label label) {
        timeline = editor;
        adapter = new EngineAdapter(instance);
        this.label = label;
    }

    protected Label label;


    public abstract void build();

    /**
     * Timing is read from the clip list for track i, so computeRange must run on an entry before
     * it is added.
     */
    protected void planTrack(int i) {
        PageList trackList = timeline.getTrack(i);
        int clipCount = trackList.size();

        if(clipCount == 0) return;
        // Clears every transition on the layer of the first clip's transition entry before any are
        // re-added; if that entry is null, removeTransition returns and nothing is cleared.
        adapter.removeTransition(trackList.getItem(0).filter, true);

        for(int j = 0; j < clipCount; j ++) {
            // The last clip has no following clip, and computeRange reads item j + 1, so the loop
            // stops one short.
            if(j == (clipCount - 1)) break;

            ClipSettings currentItem = trackList.getItem(j);

            if(currentItem.filter == null || currentItem.filter.duration == 0)
                continue;

            BubbleEntry bubble = currentItem.filter;

            computeRange(i, j, currentItem.filter);

            adapter.addTransition(bubble);
        }
    }

    /**
     * A non-positive length falls back to 500. Anchored example: length 500, current layer 4000
     * and endTime 1000 give t1 = 1500, capped to 500; a next layer of 6000 gives t2 = 2500, then
     * t2 = min(t1, t2) = 500, so the range is 3500 to 4000. Otherwise the length is halved and
     * each side is capped separately: with 250, start is current layer minus t1 and end is next
     * endTime plus t2.
     */
    protected void computeRange(int i, int j, BubbleEntry bubble) {
        int duration;
        if(bubble.length <= 0) {
            duration = 500;
        } else {
            duration = bubble.length;
        }
        PageList list =  timeline.getTrack(i);
        if(bubble.anchored) {
            ClipSettings currentItem = list.getItem(j);
            ClipSettings nextItem = list.getItem(j + 1);

            int t1 = (currentItem.clip.layer - currentItem.clip.endTime) / 2;
            int t2 = (nextItem.clip.layer - currentItem.clip.endTime) / 2;
            t1 = duration > t1 ? t1 : duration;
            t2 = t1 > t2 ? t2 : t1;

            bubble.startTime = currentItem.clip.layer - t2;
            bubble.endTime = currentItem.clip.layer;

        } else {
            duration = duration / 2;

            ClipSettings currentItem = list.getItem(j);
            ClipSettings nextItem = list.getItem(j + 1);

            int t1 = (currentItem.clip.layer - currentItem.clip.endTime) / 2;
            int t2 = (nextItem.clip.layer - nextItem.clip.endTime) / 2;
            t1 = t1 >= duration ? duration : t1;
            t2 = t2 >= duration ? duration : t2;

            bubble.startTime = currentItem.clip.layer - t1;
            bubble.endTime = nextItem.clip.endTime + t2;
        }
    }

    protected void addBackgroundComposite() {
        int duration = timeline.getTrackDuration(1);
        if(duration > 0) {
            timeline.removeClip(null, true);

            PageList clip = timeline.getTrack(1);

            // This single keyframe object is added as the first entry of every segment's list, so
            // all segments share it.
            Keyframe phase1 = new Keyframe();
            phase1.time = 0;
            phase1.x = 0.f;
            phase1.y = 0.f;
            phase1.scaleX = 1.f;
            phase1.scaleY = 1.f;
            phase1.easing = 1;
            for(ClipSettings item : clip) {
                // composite
                ClipSegment tiny = new ClipSegment();

                Keyframe phase2 = new Keyframe();
                phase2.time = 1;

                // The crop rectangle's left, top, right and bottom become the second keyframe's x,
                // y, scaleX and scaleY.
                Rect2 rect2 = item.clip.crop;

                phase2.x = rect2.left;
                phase2.y = rect2.top;
                phase2.scaleX = rect2.right;
                phase2.scaleY = rect2.bottom;

                tiny.keyframes = new ArrayList<Keyframe>();
                ((ArrayList) tiny.keyframes).add(phase1);
                ((ArrayList) tiny.keyframes).add(phase2);

                tiny.startTime = item.clip.endTime;
                tiny.endTime = item.clip.layer;
                // Every composite segment gets a fixed duration of 150 and index -1, whatever the
                // clip's own span.
                tiny.duration = 150;
                tiny.index = -1;

                adapter.addCompositeEffect(tiny);
            }
        }
    }


}
