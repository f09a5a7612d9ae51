/*
 * Rectangle of four float edges; the no-argument constructor gives left 0, top 0, right 1 and
 * bottom 1, the same as new Rect2(0, 0, 1, 1).
 */
package video.effect.model;

/**
 * 矩形类
 * */
public class Rect2 {
    public float left;
    public float top;
    public float right;
    public float bottom;

    public Rect2() {
        left = 0;
        top = 0;
        right = 1;
        bottom = 1;
    }

    public Rect2(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
