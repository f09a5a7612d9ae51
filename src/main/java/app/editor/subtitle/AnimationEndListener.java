/*
 * Runs when a panel animation finishes: hides the sticker panel and the timeline scroll view and
 * takes the sticker timeline out of edit mode; start and repeat events do nothing.
 */
package app.editor.subtitle;

import android.view.View;
import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {
    final StickerFragment owner;

    AnimationEndListener(StickerFragment resource) {
        this.owner = resource;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
       // INVISIBLE rather than GONE, so both views keep their space in the layout.
       owner.panelLayout.setVisibility(View.INVISIBLE);
       owner.scrollView.setVisibility(View.INVISIBLE);
       owner.stickerTimeline.setEditMode(false);
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
