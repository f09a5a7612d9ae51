/*
 * Completes a fade-out started by RecordAdapter.animateAt. When the animation ends it removes the
 * item at the captured position and rebinds every row so that positions and delete listeners match
 * again. It then clears busy so that adds and removals can resume.
 */
package app.media.select;

import android.view.animation.Animation;

class RemoveAfterAnimation implements Animation.AnimationListener {
    final RecordAdapter adapter;
    final int position;

    RemoveAfterAnimation(RecordAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        adapter.items.remove(position);
        adapter.notifyDataSetChanged();
        adapter.busy = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
