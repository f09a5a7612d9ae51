/*
 * Ticks the splash ad countdown once per second on the fragment's tracker handler. It opens main
 * when the count reaches zero and does nothing once the ad or skip was tapped.
 */
package com.iqiyi.snap.ui.splash;

import com.iqiyi.snap.common.Logger;

/**
 * 广告倒计时Runnable
 * @see [[SplashFragment.showAd]]
 */
class CountdownRunnable implements Runnable {
    final SplashFragment fragment;
    /**
     * Single-element array seeded by showAd. With a duration of 3, ticks at 1s and 2s repost, and
     * the 3s tick opens main.
     */
    final int[] remainingSeconds;

    CountdownRunnable(SplashFragment fragment, int[] remainingSeconds) {
        super();
        this.fragment = fragment;
        this.remainingSeconds = remainingSeconds;
    }
        @Override
    public void run() {
            if(this.fragment.adInteracted) {
                return;
            }
            this.fragment.tracker.removeCallbacksAndMessages(null);

            int[] seconds = this.remainingSeconds;
            seconds[0] -= 1;
            if(this.remainingSeconds[0] > 0 && !this.fragment.adInteracted) {
                this.fragment.tracker.postDelayed((Runnable) this, 1000L);
            } else if(this.remainingSeconds[0] <= 0 && !this.fragment.adInteracted) {
                Logger.logDebug("SplashFragment", "ad finish, step into main");
                this.fragment.goToMain();
            }
        }
}
