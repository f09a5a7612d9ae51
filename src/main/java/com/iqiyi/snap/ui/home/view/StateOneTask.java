/*
 * Runnable that calls dislike on the owning menu with the value 1.
 */
package com.iqiyi.snap.ui.home.view;

class StateOneTask implements Runnable {

    // My outer instance
    final DislikeMenuView owner;

    StateOneTask(DislikeMenuView owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.dislike(1);
    }
}
