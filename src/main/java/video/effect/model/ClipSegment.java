/*
 * Timeline item holding a segment's index, duration and keyframe list, which starts out null.
 */
package video.effect.model;

import java.util.ArrayList;

public class ClipSegment extends TimedItem {
    //region parameter
    public int index;
    //片段时长
    public int duration;
    public ArrayList<Keyframe> keyframes;
    //endregion
}
