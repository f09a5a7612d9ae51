/*
 * Runnable that calls dislike on the owning menu with the value 5.
 */
package com.iqiyi.snap.ui.home.view;

class StateFiveTask implements Runnable {

    // My outer instance
    final DislikeMenuView owner;

    StateFiveTask(DislikeMenuView owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.dislike(5);
    }
}
