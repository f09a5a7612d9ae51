/*
 * Animator callbacks for CircularRevealController: a start marks the state visible, while an end
 * or a cancel hides it and removes its entries from both maps.
 */
package com.velreren.animation.layer.reveal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RevealAnimatorListener extends AnimatorListenerAdapter {


    final CircularRevealController controller;


    RevealAnimatorListener(CircularRevealController controller) {
        this.controller = controller;
    }


    private void release(Animator animation) {
        CircularRevealController.RevealState state = controller.getState(animation);
        // Android calls end after cancel, so the second call finds no state and returns.
        if (state == null) {
            return;
        }
        state.setVisible(false);
        controller.viewStates.remove(state.target);
        controller.animatorStates.remove(animation);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        release(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        release(animation);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // A state must be registered for this animator before it starts, or the null lookup throws
        // NullPointerException.
        controller.getState(animation).setVisible(true);
    }


}
