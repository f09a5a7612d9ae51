/*
 * Tracks animatables handed in by image views through the collector callback so they can be
 * stopped when the activity pauses and restarted when it resumes. The set holds weak references,
 * so an animatable can still be garbage-collected while it is registered. Each new registration
 * first sweeps out references that have already been cleared. All reads and writes of the set are
 * synchronized on the set itself.
 */
package org.velreren.android.video.ui.account.base;

import android.graphics.drawable.Animatable;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.velreren.basecore.widget.QiyiDraweeView;

public abstract class AnimatableBaseActivity extends BaseAccountActivity implements QiyiDraweeView.AnimatableCollector{

    protected static final String TAG = "AccountBaseActivity";

    /**
     * WeakReference keeps Object identity equality, so collecting the same animatable twice stores
     * two entries, and onPause and onResume then reach it twice.
     */
    Set<WeakReference<Animatable>> mWeakReferences = new HashSet<>();

    @Override
    public void collectAnimatables(Animatable animatable) {

        // Holding the set's lock keeps the sweep and the add from interleaving with the loops in
        // onPause and onResume.
        synchronized (mWeakReferences){
            //first recycle released reference
            Iterator<WeakReference<Animatable>> iterator = mWeakReferences.iterator();
            while (iterator.hasNext()){
                Animatable aniObject = iterator.next().get();
                if (aniObject == null) {
                    //the animatable is already garbage-cleard
                    iterator.remove();
                }
            }
            //Second: add animatable to collection.
            mWeakReferences.add(new WeakReference<>(animatable));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        synchronized (mWeakReferences){
            for (WeakReference<Animatable> animationReference: mWeakReferences) {
                Animatable animatable = animationReference.get();
                if (animatable != null) {
                    // Cleared references are skipped here rather than removed; they stay in the
                    // set until the next collectAnimatables call sweeps them out.
                    animatable.stop();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        synchronized (mWeakReferences){
            for (WeakReference<Animatable> animationReference: mWeakReferences) {
                Animatable animatable = animationReference.get();
                if (animatable != null) {
                    animatable.start();
                }
            }
        }
    }
}
