/*
 * Runnable that calls dislike on the owning menu with the value 3.
 */
package com.iqiyi.snap.ui.home.view;

class StateThreeTask implements Runnable {

    // My outer instance
    final DislikeMenuView owner;

    StateThreeTask(DislikeMenuView owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.dislike(3);
    }
}
