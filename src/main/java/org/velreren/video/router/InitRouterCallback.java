/*
 * Router callback whose onInit fills the router and mapping tables through the initializer it was
 * created with.
 */
package org.velreren.video.router;

import org.velreren.video.router.router.RouterCallbackBase;

class InitRouterCallback extends RouterCallbackBase {
    final QYRouterInitializer initializer;

    InitRouterCallback(QYRouterInitializer initializer) {
        super();
        this.initializer = initializer;
    }

    @Override
    public void onInit() {
        initializer.initRouterTable();
    }
}
