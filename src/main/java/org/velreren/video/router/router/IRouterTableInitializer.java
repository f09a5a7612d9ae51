package org.velreren.video.router.router;

import java.util.Map;

/**
 * Fills the route tables: route address to activity class name, and business id to route name.
 */
public interface IRouterTableInitializer {
    void initRouterTable(Map<String, String> table);

    void initMappingTable(Map<String, String> table);
}
