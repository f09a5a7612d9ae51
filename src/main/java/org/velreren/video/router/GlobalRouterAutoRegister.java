package org.velreren.video.router;

import java.util.Map;

import org.velreren.video.router.router.IRouterTableInitializer;

/**
 * The route table initializers of the app, in one place, so that QYRouterInitializer fills the
 * tables without naming each one.
 */
public class GlobalRouterAutoRegister {
    private static final IRouterTableInitializer[] INITIALIZERS = {new DefaultRouterTableInitializer()};

    public static void initRouterTable(Map<String, String> table) {
        for (IRouterTableInitializer initializer : INITIALIZERS) {
            initializer.initRouterTable(table);
        }
    }

    public static void initMappingTable(Map<String, String> table) {
        for (IRouterTableInitializer initializer : INITIALIZERS) {
            initializer.initMappingTable(table);
        }
    }
}
