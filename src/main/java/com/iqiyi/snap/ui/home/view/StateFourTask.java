/*
 * Runnable that calls dislike on the owning menu with the value 4.
 */
package com.iqiyi.snap.ui.home.view;

class StateFourTask implements Runnable {

    // My outer instance
    final DislikeMenuView owner;

    StateFourTask(DislikeMenuView owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.dislike(4);
    }
}
