/*
 * Completes hiding a ResidenceSelectView: the owner's dismiss runs only when the slide-out
 * animation ends, so the panel stays on screen for the whole animation. Start and repeat events
 * are ignored.
 */
package com.iqiyi.snap.ui.usercenter.view;

import android.view.animation.Animation;

class ResidenceDismissAnimationListener implements Animation.AnimationListener {

        final ResidenceSelectView owner;

        ResidenceDismissAnimationListener (ResidenceSelectView owner) {
            this.owner = owner;
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

            this.owner.dismiss();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
