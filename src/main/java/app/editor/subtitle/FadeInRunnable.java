/*
 * Fades the fragment's tips layout from opaque to transparent over 300 ms, and passes itself to a
 * FadeOutListener that acts when the fade ends.
 */
package app.editor.subtitle;

import com.iqiyi.snap.utils.AnimationUtil;

class FadeInRunnable implements Runnable {
    final SubtitleEditFragment fragment;

    FadeInRunnable(SubtitleEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        AnimationUtil.fadeView(fragment.tipsLayout, 1f, 0f, 300, new FadeOutListener(this));
    }
}
