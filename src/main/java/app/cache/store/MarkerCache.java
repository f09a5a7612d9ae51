/*
 * Stores image effects by start frame after setting startTime to endFrame + 200; a repeated start
 * frame replaces the earlier effect.
 */
package app.cache.store;

import video.effect.model.ImageEffect;

import java.util.HashMap;
import java.util.Map;

public class MarkerCache {
    Map<Integer, ImageEffect> markers = new HashMap<>();

    public void put(ImageEffect image) {
        image.startTime = image.endFrame + 200;
        this.markers.put(image.startFrame, image);
    }
}
