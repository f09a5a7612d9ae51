/*
 * Holds one decoded image of type T, fixed at construction, for caches and loaders.
 */
package org.velreren.basecore.image.legacy;

/**
 * 解码后的图片：Bitmap或Gif动图。
 */
public abstract class ImageResult<T> {

    private final T data;

    protected ImageResult(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
