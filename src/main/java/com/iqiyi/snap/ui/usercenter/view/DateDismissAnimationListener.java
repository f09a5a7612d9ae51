/*
 * Finishes hiding a DatePickerView when its slide-down animation ends. The owner's dismiss runs
 * only in onAnimationEnd, so the picker stays visible while the panel slides out.
 */
package com.iqiyi.snap.ui.usercenter.view;

import android.view.animation.Animation;

/*package*/ class DateDismissAnimationListener implements Animation.AnimationListener{

        final DatePickerView owner;

        DateDismissAnimationListener (DatePickerView owner) {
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
