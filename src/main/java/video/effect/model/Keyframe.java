/*
 * Keyframe with a time, an x/y position, per-axis scales that default to 1, and an easing code.
 */
package video.effect.model;

public class Keyframe {
    public int time = 0;
    public float x = 0;
    public float y = 0;
    public float scaleX = 1;
    public float scaleY = 1;
    public int easing = 0;
}
