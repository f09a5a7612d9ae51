/*
 * Single-method callback that hands a FrameBitmap to its implementer.
 */
package editor.listener;

import video.effect.model.FrameBitmap;

public interface ItemListener {
    void onItem(FrameBitmap cmd);
}
