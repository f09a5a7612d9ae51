/*
 * Holds a width and a height that are set once in the constructor and afterwards only read through
 * getters.
 */
package com.iqiyi.snap.service.data.bean.common;

/**
 * A width and height in pixels.
 */
public class Size {
    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
