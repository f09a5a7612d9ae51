/*
 * Single-result callback; the frame observers pass null when no Bitmap could be produced.
 */
package app.evneria;

/**
 * 统一的回调接口
 *
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
