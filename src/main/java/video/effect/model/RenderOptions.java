/*
 * Holds enabled and muted flags plus an integer-to-integer remap table that starts empty.
 */
package video.effect.model;

import java.util.HashMap;

public class RenderOptions {
    public boolean enabled;
    public boolean muted;
    public HashMap<Integer,Integer> remap = new HashMap<>();
}
