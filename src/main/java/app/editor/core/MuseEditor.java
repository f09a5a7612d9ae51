/*
 * Holds the in-memory model that NleEngine's edit actions work on. Tracks are PageList objects
 * keyed by index in trackMap, and all of them share one RenderOptions instance. Separate stores
 * hold text handles, music, image effects and filters. getTrack creates a track on demand, while
 * getItem and getTrackDuration only read and return null or 0 for indexes never created. mainTrack
 * and overlayTrack are built in the constructor but are not entered into trackMap.
 */
package app.editor.core;

import app.cache.store.HandleCache;
import app.cache.store.LayoutCache;
import app.cache.store.MarkerCache;
import app.cache.store.ObjectCache;
import app.cache.store.PageList;
import app.cache.store.TileCache;
import app.cache.store.ValueHolder;

import app.nle.util.NleUtils;

import video.effect.model.AudioClip;
import video.effect.model.ClipSegment;
import video.effect.model.ClipSettings;
import video.effect.model.Filter;
import video.effect.model.HandleEntry;
import video.effect.model.ImageEffect;
import video.effect.model.RenderOptions;

import java.util.HashMap;
import java.util.Map;

public class MuseEditor {


    private PageList mainTrack;
    private PageList overlayTrack;
    private TileCache trackManager;
    private ObjectCache transitionTrack;
    private HandleCache textTrack;
    private LayoutCache musicTrack;
    private ValueHolder imageTrack;
    private MarkerCache effectTrack;

    private RenderOptions settings;

    private HashMap<Integer, ClipSegment> itemMap;
    private Map<Integer, PageList> trackMap;

    /**
     * On the first request for an index, this builds a PageList with that index and the shared
     * settings instance. Later calls return the same object.
     */
    public PageList getTrack(int index) {
        if (!trackMap.containsKey(index)) {
            trackMap.put(index, new PageList(index, settings));
        }
        return trackMap.get(index);
    }

    public MuseEditor() {
        settings = new RenderOptions();
        itemMap = new HashMap<>();
        mainTrack = new PageList(0, settings);
        overlayTrack = new PageList(1, settings);
        trackManager = new TileCache();
        transitionTrack = new ObjectCache();
        textTrack = new HandleCache();
        musicTrack = new LayoutCache();
        imageTrack = new ValueHolder();
        effectTrack = new MarkerCache();
        trackMap = new HashMap<>();
    }

    /**
     * Returns null for a missing track instead of creating one, unlike getTrack.
     */
    public ClipSettings getItem(int trackIndex, int i) {
        if (NleUtils.isMapEmpty(trackMap) || !trackMap.containsKey(trackIndex)) {
            return null;
        }
        return trackMap.get(trackIndex).getItem(i);
    }

    public Map<Integer, HandleEntry> getTextMap() {
        return textTrack.drainAll();
    }

    public void setCallback(Filter filter) {
        trackManager.put(filter);
    }

    /**
     * With b true, every entry of itemMap is cleared and clipSegment is not read. With b false,
     * only the entry keyed by clipSegment.index is removed.
     */
    public void removeClip(ClipSegment clipSegment, boolean b) {
        if (b) {
            itemMap.clear();
        } else {
            itemMap.remove(clipSegment.index);
        }
    }

    public HandleEntry getText(int i) {
        return textTrack.remove(i);
    }

    public void addMusic(AudioClip audioClip) {
        musicTrack.put(audioClip);
    }

    public void addText(HandleEntry handleEntry) {
        textTrack.put(handleEntry);
    }

    public void addImageEffect(ImageEffect imageEffect) {
        effectTrack.put(imageEffect);
    }

    /**
     * Writes the flag on the single RenderOptions object that the constructor and getTrack hand to
     * every PageList.
     */
    public void setSyncEnabled(boolean enabled) {
        settings.enabled = enabled;
    }

    /**
     * Returns the track's size(). NleEngine treats this as a clip count in applyFilter's loop and
     * in addTransition's last-index check. A track that was never created gives 0.
     */
    public int getTrackDuration(int trackIndex) {
        if (!NleUtils.isMapEmpty(trackMap) && trackMap.containsKey(trackIndex)) {
            return trackMap.get(trackIndex).size();
        }
        return 0;
    }

}
