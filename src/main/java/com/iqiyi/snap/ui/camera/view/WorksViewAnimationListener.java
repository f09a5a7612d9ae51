/*
 * Animation listener used for the works view's slide-out. When the animation ends it calls dismiss
 * on the WorksAndDraftView; start and repeat events are ignored.
 */
package com.iqiyi.snap.ui.camera.view;

import android.view.animation.Animation;

class WorksViewAnimationListener implements Animation.AnimationListener {
   WorksViewAnimationListener(WorksAndDraftView worksView)
    {
        this.worksView = worksView;
    }


    public void onAnimationStart(Animation animation) {
    }
    
    public void onAnimationRepeat(Animation animation) {
    }
    
    public void onAnimationEnd(Animation animation) {
        this.worksView.dismiss();
    }

    final WorksAndDraftView worksView;
}
