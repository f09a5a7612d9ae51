package app.editor.subtitle;

import android.view.View;
import android.view.animation.Animation;

/**
 * The sticker panel slides in from a hidden state, so it is made visible when the slide starts.
 */
class PanelFadeOutListener implements Animation.AnimationListener {
    final StickerFragment owner;

    PanelFadeOutListener(StickerFragment owner) {
        this.owner = owner;
    }

    public void onAnimationStart(Animation animation) {
        owner.panelLayout.setVisibility(View.VISIBLE);
    }

    public void onAnimationEnd(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
