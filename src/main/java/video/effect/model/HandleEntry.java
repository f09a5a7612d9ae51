/*
 * Timeline item with mode, inverted, locked, zIndex and path fields and a region rectangle that
 * starts out null.
 */
package video.effect.model;

public class HandleEntry extends TimedItem{
    //region parameters
    public int mode = 0;
    public boolean inverted = false;
    public boolean locked = false;
    public int zIndex = -1;
    public String path;
    //endregion
    public Rect2 region;
}
