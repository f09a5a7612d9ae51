/*
 * Runnable that loads the router table through RouterTableLoader when a thread runs it.
 */
package org.velreren.video.router;

import org.velreren.video.router.router.RouterTableLoader;

class InitRouterTask implements Runnable {
    final QYRouterInitializer initializer;

    InitRouterTask(QYRouterInitializer initializer) {
        this.initializer = initializer;

    }
    @Override
    public void run() {
        RouterTableLoader.load();
    }
}
